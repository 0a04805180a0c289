/*
 * Formats a hotspot address as a street line followed by a town, state and postcode line.
 * SiteNameLookup turns the county field into the state text that is shown.
 */
package com.zaldalin.fac.utils.address;

import static com.zaldalin.fac.utils.sites.StringUtils.isAnyBlank;

import android.content.Context;

import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.Provider;
import com.zaldalin.fac.utils.sites.SiteNameLookup;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

public class UsAddressFormatter extends AddressFormatter {

    public static AddressFormatter create() {
        AddressFormatter result;

        // Builds with the provider constant checked here get XfinityAddressFormatter, which can
        // hide address2; all other builds get this class.
        if (BuildConfig.getProvider() == Provider.COMCAST) {
            result = new XfinityAddressFormatter();
        } else {
            result = new UsAddressFormatter();
        }

        return result;
    }

    /**
     * Uses the following format.
     * Address1, Address2
     * Town, State Postcode
     */
    @Override
    public String format(HSFHotspot hotspot, Context context) {
        String address = null;
        if (hotspot != null) {
            address = "";
            if (!isAnyBlank(hotspot.getAddress1())) {
                address = address.concat(hotspot.getAddress1());
            }

            if (!isAnyBlank(hotspot.getAddress2())) {
                // Address2 is joined to the street line with ", " directly rather than through
                // appendComma, so no trailing comma has to be trimmed before the newline.
                address = address.concat(", ");
                address = address.concat(hotspot.getAddress2());
            }

            // The newline is added only when a street line exists, so an address without one
            // starts at the town.
            if (!isAnyBlank(address))
                address = appendNewline(address);

            if (!isAnyBlank(hotspot.getTown())) {
                address = address.concat(hotspot.getTown());
                address = appendComma(address);
            }

            if (!isAnyBlank(hotspot.getCounty())) {
                String state = SiteNameLookup.getName(hotspot.getCounty(), context);

                if (!isAnyBlank(state)) {
                    // The state is followed by a space, not a comma, so the postcode sits right
                    // after it.
                    address = address.concat(state).concat(" ");
                }
            }

            if (!isAnyBlank(hotspot.getPostcode())) {
                address = address.concat(replaceSpacesWithNbsp(hotspot.getPostcode()));
                address = appendComma(address);
            }

            if (isAnyBlank(address)) {
                address = null;
            } else {
                // Example: "1 Main St", "Suite 2", town "Springfield", lookup result "IL" and
                // postcode "62701" build "1 Main St, Suite 2\nSpringfield, IL 62701, ", which is
                // trimmed to "1 Main St, Suite 2\nSpringfield, IL 62701".
                address = trimTrailingComma(address);
            }
        }

        return address;
    }

}
