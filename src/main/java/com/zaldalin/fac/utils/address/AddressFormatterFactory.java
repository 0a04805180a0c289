/*
 * Picks an address formatter from a country name; blank or unmatched names get the default
 * formatter.
 */
package com.zaldalin.fac.utils.address;

import java.util.Locale;

import com.zaldalin.fac.utils.sites.StringUtils;

public class AddressFormatterFactory {

    public static AddressFormatter formatterFor(String country) {
        AddressFormatter result;

        if (StringUtils.isAnyBlank(country)) {
            result = DefaultAddressFormatter.create();
        } else {
            // Lower-casing with Locale.ENGLISH lets "Germany" or "UNITED STATES" match regardless
            // of the device locale's case rules.
            if (country.toLowerCase(Locale.ENGLISH).equals("united states")) {
                result = UsAddressFormatter.create();
            } else if (country.toLowerCase(Locale.ENGLISH).equals("germany")) {
                result = GermanyAddressFormatter.create();
            } else {
                //Default
                result = DefaultAddressFormatter.create();
            }
        }

        return result;
    }

}
