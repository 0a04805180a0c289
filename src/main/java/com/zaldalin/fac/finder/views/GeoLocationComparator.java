/*
 * Orders geo locations by their unique search string using String.compareTo, which is
 * case-sensitive: "Zurich" sorts before "aachen".
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

import java.util.Comparator;

class GeoLocationComparator implements Comparator {

    final SearchSuggestionAdapter adapter;

    GeoLocationComparator(SearchSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    public int compareLocations(HSFGeoLocation obj1, HSFGeoLocation obj2) {
        return obj1.getUniqueSearchString().compareTo(obj2.getUniqueSearchString());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // A raw Comparator: both arguments are cast, so anything other than an HSFGeoLocation
        // throws ClassCastException.
        return this.compareLocations((HSFGeoLocation)lhs, (HSFGeoLocation)rhs);
    }
}
