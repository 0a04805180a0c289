/*
 * Keeps up to 100 searched locations as one JSON string in private preferences. The list is
 * decoded with Gson on construction and re-encoded in full after each accepted entry. A
 * LocationTypeAdapter handles the Location fields inside entries.
 */
package com.zaldalin.fac.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public class SearchHistory {

	private static SharedPreferences prefs;
	private ArrayList<HSFGeoLocation> entries = new ArrayList<>();

	public SearchHistory(Context context) {
		prefs = context.getSharedPreferences(
				"SearchHistory", Context.MODE_PRIVATE);

		String json = prefs.getString("search_history", null);
		if (json != null) {
			Gson gson = new GsonBuilder().registerTypeAdapter(Location.class, new LocationTypeAdapter()).create();

			// The subclass token keeps the generic list type, which Gson needs in order to build
			// HSFGeoLocation elements.
			Type type = new SearchHistoryTypeToken(this).getType();
			entries = gson.fromJson(json, type);
		}
	}

	public ArrayList<HSFGeoLocation> getEntries() {
		return entries;
	}

	public void addEntry(HSFGeoLocation location) {

		boolean shouldAdd = true;
		for (HSFGeoLocation hsfGeoLocation : entries) {
			// Duplicates are matched by unique search string, ignoring case; a match adds nothing
			// and writes nothing.
			if (hsfGeoLocation.getUniqueSearchString().toLowerCase(Locale.UK).equals(location.getUniqueSearchString().toLowerCase(Locale.UK))) {
				shouldAdd = false;
			}
		}
		if (shouldAdd) {
			// Oldest entries go first. At 100 entries, index 0 is dropped before the add, so the
			// list stays at 100.
			if (entries.size() >= 100) {
				entries.remove(0);
			}
			entries.add(location);

			Gson gson = new GsonBuilder().registerTypeAdapter(Location.class, new LocationTypeAdapter()).create();
			String json = gson.toJson(entries);

			SharedPreferences.Editor editor = prefs.edit();

			editor.putString("search_history", json);

			editor.apply();
		}
	}

	public void clearEntries() {
		entries.clear();

		SharedPreferences.Editor editor = prefs.edit();
		// Putting a null value removes the key, so the next construction starts with an empty
		// list.
		editor.putString("search_history", null);
		editor.apply();
	}
}
