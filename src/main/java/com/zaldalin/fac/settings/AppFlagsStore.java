/*
 * Reads and writes the first-load flag in the private Applicationflags preferences file. Each
 * method reopens the file with the context it is given.
 */
package com.zaldalin.fac.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class AppFlagsStore {

	private static SharedPreferences prefs;

	public static void setFirstLoad(Context context, boolean isFirstLoad) {

		prefs = context.getSharedPreferences(
				"Applicationflags", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean("IS_FIRST_LOAD", isFirstLoad);

		editor.apply();
	}

	public static boolean isFirstLoad(Context context) {
		prefs = context.getSharedPreferences(
				"Applicationflags", Context.MODE_PRIVATE);

		// Defaults to true, so a fresh install counts as a first load.
		return prefs.getBoolean("IS_FIRST_LOAD", true);
	}
}
