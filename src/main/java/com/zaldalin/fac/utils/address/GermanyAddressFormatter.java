/*
 * Formats a hotspot address over two lines: the street parts first, then postcode, town and
 * country. A null hotspot or a blank result gives null.
 */
package com.zaldalin.fac.utils.address;

import static com.zaldalin.fac.utils.sites.StringUtils.isAnyBlank;

import android.content.Context;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

public class GermanyAddressFormatter extends AddressFormatter {

    /**
     * Created by AddressFormatterFactory when the country is "germany" in any letter case.
     */
    public static AddressFormatter create(){
        return new GermanyAddressFormatter();
    }

    /**
     * Uses the following format.
     * Address1, Address2
     * Postcode Town, Country
     */
    @Override
    public String format(HSFHotspot hotspot, Context context) {
        String address = null;

        if (hotspot != null) {
            address = "";
            //First line
            if (!isAnyBlank(hotspot.getAddress1())) {
                address = address.concat(hotspot.getAddress1());
                address = appendComma(address);
            }

            if (!isAnyBlank(hotspot.getAddress2())) {
                address = address.concat(hotspot.getAddress2());
                address = appendComma(address);
            }

            // Drops the comma after the street line before the newline, so the first line does not
            // end with ", ".
            address = trimTrailingComma(address);
            address = appendNewline(address);

            //Second line
            if (!isAnyBlank(hotspot.getPostcode())) {
                // The postcode is followed by a single space, so the town sits right after it with
                // no comma between.
                address = address.concat(replaceSpacesWithNbsp(hotspot.getPostcode())).concat(" ");
            }

            if (!isAnyBlank(hotspot.getTown())) {
                address = address.concat(hotspot.getTown());
                address = appendComma(address);
            }

            //Country
            if (!isAnyBlank(hotspot.getCountry())) {
                address = address.concat(replaceSpacesWithNbsp(hotspot.getCountry()));
                address = appendComma(address);
            }

            if (isAnyBlank(address)) {
                address = null;
            } else {
                // Example: "Hauptstr. 1", postcode "10115", town "Berlin" and country "Germany"
                // build "Hauptstr. 1\n10115 Berlin, Germany, ", and this cut gives "Hauptstr.
                // 1\n10115 Berlin, Germany".
                address = trimTrailingComma(address);
            }
        }

        return address;
    }
}
