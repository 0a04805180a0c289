/*
 * Formats a hotspot address like the US formatter, as a street line followed by a town, state and
 * postcode line. It leaves address2 out for one service provider name when the category UID is
 * "3".
 */
package com.zaldalin.fac.utils.address;

import static com.zaldalin.fac.utils.sites.StringUtils.isAnyBlank;

import android.content.Context;

import com.zaldalin.fac.utils.sites.SiteNameLookup;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

public class XfinityAddressFormatter extends AddressFormatter {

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
                // Special case for certain venues regarding address2
                if (hotspot.getServiceProviderName().equals("Xfinity") && hotspot.getCategoryUID().equals("3")) {
                    // Address2 is not shown
                } else {
                    address = address.concat(", ");
                    address = address.concat(hotspot.getAddress2());
                }
            }

            // A newline follows only a non-empty street line, so an address without one begins
            // with the town.
            if (!isAnyBlank(address))
                address = appendNewline(address);

            if (!isAnyBlank(hotspot.getTown())) {
                address = address.concat(hotspot.getTown());
                address = appendComma(address);
            }

            if (!isAnyBlank(hotspot.getCounty())) {
                // The county field goes through SiteNameLookup, and a blank lookup result leaves
                // the state out entirely.
                String state = SiteNameLookup.getName(hotspot.getCounty(), context);

                if (!isAnyBlank(state)) {
                    address = address.concat(state).concat(" ");
                }
            }

            if (!isAnyBlank(hotspot.getPostcode())) {
                address = address.concat(replaceSpacesWithNbsp(hotspot.getPostcode()));
                // Spaces in the postcode become no-break spaces, and the ", " added here is cut
                // off by trimTrailingComma below.
                address = appendComma(address);
            }

            if (isAnyBlank(address)) {
                address = null;
            } else {
                // Example: with address2 hidden, "1 Main St", town "Springfield", lookup result
                // "IL" and postcode "62701" give "1 Main St\nSpringfield, IL 62701".
                address = trimTrailingComma(address);
            }
        }

        return address;
    }
}
