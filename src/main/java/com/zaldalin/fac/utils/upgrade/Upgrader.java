/*
 * Runs one-time cleanup on the first launch, recorded in its own preferences file. upgrade loads
 * those preferences and checks for a stored first_launch time. If none is stored, it reads the
 * favourite site ids from the hotspots.jet database and the saved registration result, then clears
 * the files directory and deletes that database. It flags a forced LCC update when the
 * registration says one is required, restores the favourites through FavoritesManager, and stores
 * the launch time so later calls do nothing. Favourites must be read before the database is
 * deleted. Subclasses change only which files are cleared.
 */
package com.zaldalin.fac.utils.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zaldalin.fac.connect.LccClient;
import com.zaldalin.fac.finder.FavoritesManager;
import com.zaldalin.fac.settings.SettingsManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class Upgrader {
	private final String prefsName;

	public Upgrader() {
		prefsName = "UpgraderClass";

	}

	/**
	 * Set by upgrade; isFirstLaunch and markFirstLaunch read it, so upgrade has to load it first.
	 */
	protected SharedPreferences prefs;

	private void restoreFavourites(ArrayList<String> favouritesIds,
			Context context) {
		FavoritesManager fm = new FavoritesManager(context);
		if (favouritesIds != null)
			for (String id : favouritesIds) {
				// Ids are stored as strings; a non-numeric one throws NumberFormatException and
				// ends the loop.
				fm.addFavorite(Long.valueOf(id).longValue());
			}
	}

	private void markFirstLaunch() {
		long value = System.currentTimeMillis();
		prefs.edit().putLong("first_launch", value).commit();
	}

	private JSONObject readRegistration(Context context) {
		try {
			SharedPreferences prefs2 = PreferenceManager
					.getDefaultSharedPreferences(context);
			String regJSON = prefs2.getString(
					"registration_result", null);
			// A missing key or unparsable JSON both give null, which skips the update check.
			if (regJSON != null) {
				JSONObject jso = new JSONObject(regJSON);
				return jso;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	private void deleteDatabase(Context context) {
		try {
			File f = context.getDatabasePath("hotspots.jet");

			f.delete();
		} catch (Throwable e) {
		}
	}

	private ArrayList<String> readFavouriteIds(Context context) {
		ArrayList<String> favouriteIds = null;
		try {

			File f = context.getDatabasePath("hotspots.jet");
			SQLiteDatabase database = null;
			// getDatabasePath returns a path even when no file exists; openDatabase then throws,
			// and the catch returns an empty list.
			if (f == null) {
				return new ArrayList<String>();
			} else {
				database = SQLiteDatabase.openDatabase(f.getAbsolutePath(),
						null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			}

			Cursor cursor = database.rawQuery(
					"SELECT * FROM " + "Favourites_hsf", null);
			int index = 0;
			favouriteIds = new ArrayList<String>();
			while (cursor.moveToNext()) {
				index = cursor.getColumnIndex("site_uid");
				favouriteIds.add(cursor.getString(index));
			}
			cursor.close();
			database.close();

		} catch (Exception e) {
			e.printStackTrace();

			return new ArrayList<String>();
		}

		return favouriteIds;
	}

	public void upgrade(Context context) {

		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		if (isFirstLaunch()) {
			ArrayList<String> favouritesIds = readFavouriteIds(context);
			JSONObject regResult = readRegistration(context);

			clearFiles(context);
			deleteDatabase(context);

			if (regResult != null) {
				if (LccClient.getInstance(context).isUpdateRequired(regResult)) {
					SettingsManager.getInstance(context).setForceLccUpdate(
							context, true);
				}
			}
			restoreFavourites(favouritesIds, context);
			// Written last, so an exception in an earlier step leaves first_launch unset and the
			// upgrade runs again on the next call.
			markFirstLaunch();
		}
	}

	public boolean isFirstLaunch() {

		Log.d("Upgrade Logic", "Checking");
		long first_time = prefs.getLong("first_launch", -1);
		// -1 is the default for a missing key, so only a stored time ends first-launch handling.
		return first_time == -1;
	}

	protected void clearFiles(Context context) {

		File files = new File(context.getFilesDir().getPath());
		if (files != null) {
			File[] file_list = files.listFiles();
			for (File f : file_list) {
				f.delete();
			}
		}

	}

}
