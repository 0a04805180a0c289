package com.zaldalin.fac.finder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps the uids of the favourite hotspots in the app's preferences, in the order they were
 * added, so they survive restarts.
 */
public class FavoriteStore {

	private static final String PREFS_NAME = "favourites";
	private static final String KEY_IDS = "favourite_ids";

	private final SharedPreferences prefs;

	public FavoriteStore(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public ArrayList<String> getAll() {
		String ids = prefs.getString(KEY_IDS, "");
		ArrayList<String> all = new ArrayList<String>();
		// Nothing stored gives an empty list rather than one blank id. Ids are joined with commas,
		// so an id must not contain a comma, or it comes back split in two.
		if (ids.length() > 0)
			all.addAll(Arrays.asList(ids.split(",")));
		return all;
	}

	public void add(String id) {
		ArrayList<String> all = getAll();
		// A duplicate is ignored and the adding order is kept, so an id appears at most once.
		if (!all.contains(id)) {
			all.add(id);
			save(all);
		}
	}

	public void remove(String id) {
		ArrayList<String> all = getAll();
		if (all.remove(id))
			save(all);
	}

	public void clear() {
		save(new ArrayList<String>());
	}

	private void save(ArrayList<String> ids) {
		// commit writes before returning; whether the write succeeded is not checked.
		prefs.edit().putString(KEY_IDS, TextUtils.join(",", ids)).commit();
	}
}
