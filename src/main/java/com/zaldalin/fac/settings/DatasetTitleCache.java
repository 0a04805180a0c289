/*
 * Singleton that keeps dataset titles in private preferences, with one string entry per dataset
 * ID.
 */
package com.zaldalin.fac.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class DatasetTitleCache {

	Context context;
	private static DatasetTitleCache instance;
	private SharedPreferences prefs;

	private DatasetTitleCache(Context context) {
		this.context = context;
	}

	/**
	 * The first caller's context is kept for the life of the process; contexts passed later are
	 * ignored.
	 */
	public static DatasetTitleCache getInstance(Context context) {
		if (instance == null) {
			instance = new DatasetTitleCache(context);
		}

		return instance;
	}

	public String getTitle(String datasetID) {
		prefs = context.getSharedPreferences(
				"offlineDatasetsCache", Context.MODE_PRIVATE);
		// An unknown ID gives an empty title.
		return prefs.getString(datasetID,"");
	}

	public void saveTitle(String title, String datasetID) {

		prefs = context.getSharedPreferences(
				"offlineDatasetsCache", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString(datasetID, title);

		// commit writes synchronously, so each title is stored by the time this returns.
		editor.commit();
	}
}
