/*
 * Joins a hotspot's address fields into one comma-separated line, skipping blank fields. It
 * returns null for a null hotspot or when nothing is left.
 */
package com.zaldalin.fac.utils.address;

import static com.zaldalin.fac.utils.sites.StringUtils.isAnyBlank;

import android.content.Context;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

public class DefaultAddressFormatter extends AddressFormatter {

    /**
     * Used by AddressFormatterFactory for blank and unmatched countries.
     */
    public static AddressFormatter create(){
        return new DefaultAddressFormatter();
    }

    @Override
    public String format(HSFHotspot hotspot, Context context) {
        String address = null;
        if (hotspot != null) {
            // Each non-blank field is appended and followed by ", ", in the order address1,
            // address2, town, county, postcode, country.
            address = "";

            if (!isAnyBlank(hotspot.getAddress1())) {
                address = address.concat(hotspot.getAddress1());
                address = appendComma(address);
            }

            if (!isAnyBlank(hotspot.getAddress2())) {
                address = address.concat(hotspot.getAddress2());
                address = appendComma(address);
            }

            if (!isAnyBlank(hotspot.getTown())) {
                address = address.concat(hotspot.getTown());
                address = appendComma(address);
            }

            if (!isAnyBlank(hotspot.getCounty())) {
                address = address.concat(hotspot.getCounty());
                address = appendComma(address);
            }

            if (!isAnyBlank(hotspot.getPostcode())) {
                // Spaces in the postcode and country become no-break spaces, so each stays on one
                // line when the text wraps.
                address = address.concat(replaceSpacesWithNbsp(hotspot.getPostcode()));
                address = appendComma(address);
            }

            if (!isAnyBlank(hotspot.getCountry())) {
                address = address.concat(replaceSpacesWithNbsp(hotspot.getCountry()));
                address = appendComma(address);
            }


            if (isAnyBlank(address)) {
                address = null;
            } else {
                // Cuts from the last comma, which removes the final ", ". Example: "1 High St,
                // Leeds, LS1 1AA, " becomes "1 High St, Leeds, LS1 1AA", with a no-break space
                // inside the postcode.
                address = trimTrailingComma(address);
            }
        }
        return address;
    }
}
