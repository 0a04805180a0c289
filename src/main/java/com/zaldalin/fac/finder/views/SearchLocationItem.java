/*
 * Pairs a geo location with a flag telling whether it came from search history;
 * SearchSuggestionAdapter uses the flag to choose the row icon.
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

public class SearchLocationItem {
    final SearchSuggestionAdapter adapter;

    private boolean fromHistory;
    private HSFGeoLocation location;
    public SearchLocationItem(SearchSuggestionAdapter adapter, boolean history, HSFGeoLocation location) {
        this.adapter = adapter;
        this.fromHistory = history;
        this.location = location;
    }
    public boolean isFromHistory () {
        return fromHistory;
    }
    public HSFGeoLocation getLocation() {
        return location;
    }
}
