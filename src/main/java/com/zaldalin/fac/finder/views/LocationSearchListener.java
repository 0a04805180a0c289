/*
 * Receives autocomplete results; AutocompleteTask may deliver null when a search fails.
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

import java.util.ArrayList;

public interface LocationSearchListener {
    public void onLocationsReceived(ArrayList<HSFGeoLocation> locations);

}
