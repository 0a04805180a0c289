/*
 * Concrete TypeToken subclass that captures ArrayList<HSFGeoLocation>, giving SearchHistory the
 * full generic type it passes to Gson.
 */
package com.zaldalin.fac.settings;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SearchHistoryTypeToken extends TypeToken<ArrayList<HSFGeoLocation>> {
	final SearchHistory searchHistory;

	SearchHistoryTypeToken(final SearchHistory searchHistory) {
		this.searchHistory = searchHistory;
	}
}
