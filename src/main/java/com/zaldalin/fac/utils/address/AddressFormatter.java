package com.zaldalin.fac.utils.address;

import static com.zaldalin.fac.utils.sites.StringUtils.isAnyBlank;

import android.content.Context;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

/**
 * This is the default address formatter which uses the HSF address fields in a UK format.
 * To modify the address formatting rules for specific counties create a new subclass of Address Formatter and override the format
 * method.
 */
public class AddressFormatter {

    public String format(HSFHotspot hotspot, Context context) {
        String address = "";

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

        if (!isAnyBlank(hotspot.getCountry())) {
            address = address.concat(hotspot.getCountry());
            address = appendComma(address);
        }

        if (!isAnyBlank(hotspot.getPostcode())) {
            address = address.concat(replaceSpacesWithNbsp(hotspot.getPostcode()));
            address = appendComma(address);
        }

        if (isAnyBlank(address)) {
            address = null;
        } else {
            // Removes the last comma and everything after it, i.e. the trailing ", ".
            address = trimTrailingComma(address);
        }

        return address;
    }

    /**
     * Cuts at the last comma anywhere in the string, so any text after it is dropped too.
     */
    protected String trimTrailingComma(String address) {
        int commaIndex = address.lastIndexOf(",");
        // Nothing to trim when no comma was appended
        if (commaIndex < 0) {
            return address;
        }
        address = address.substring(0, commaIndex);
        return address;
    }

    protected String appendComma(String address) {
        address = address.concat(", ");
        return address;
    }

    protected String appendNewline(String address) {
        address = address.concat("\n");
        return address;
    }

    /************************************************
     * Utility methods
     ***********************************************/

    public String replaceSpacesWithNbsp(String string) {
        // Non-breaking spaces keep a postcode on one line when the text wraps.
        return string.replace(' ', '\u00A0');
    }

}
