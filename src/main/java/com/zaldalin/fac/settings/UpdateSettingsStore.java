/*
 * Loads and saves update-related settings in the private AppSettingsFile preferences. These are
 * two last-update dates, a notification dismissal time and a force-update flag.
 */
package com.zaldalin.fac.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldalin.fac.settings.model.UpdateSettings;
import com.zaldalin.fac.settings.model.UpdateSettingsBuilder;

import java.util.Date;

public class UpdateSettingsStore {

	private static SharedPreferences prefs;

	public static UpdateSettings loadUpdateSettings(Context context) {

		// Each key falls back to its builder default when absent, so a fresh install gets those
		// defaults.
		UpdateSettings defaults = new UpdateSettingsBuilder().build();

		prefs = context.getSharedPreferences(
				"AppSettingsFile", Context.MODE_PRIVATE);

		// Dates are stored as epoch milliseconds and rebuilt with new Date.
		long updatedHSF = prefs.getLong("LAST_UPDATED_DATE_HSF", defaults.lastHsfUpdate.getTime());
		defaults.lastHsfUpdate = new Date(updatedHSF);

		long updatedLCC = prefs.getLong("LAST_UPDATED_DATE_LCC", defaults.lastLccUpdate.getTime());
		defaults.lastLccUpdate = new Date(updatedLCC);

		defaults.dismissNotificationTime = prefs.getLong("TIME_USER_DISMISS_NOTIFICATION", defaults.dismissNotificationTime);

		defaults.forceLccUpdate = prefs.getBoolean("SHOULD_FORCE_LCC_UPDATE", defaults.forceLccUpdate);

		return defaults;
	}

	public static void saveUpdateSettings(Context context, UpdateSettings updateSettings) {

		prefs = context.getSharedPreferences(
				"AppSettingsFile", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();

		// Both dates must be non-null, because getTime is called on each.
		editor.putLong("LAST_UPDATED_DATE_HSF", updateSettings.lastHsfUpdate.getTime());

		editor.putLong("LAST_UPDATED_DATE_LCC", updateSettings.lastLccUpdate.getTime());

		editor.putLong("TIME_USER_DISMISS_NOTIFICATION", updateSettings.dismissNotificationTime);

		editor.putBoolean("SHOULD_FORCE_LCC_UPDATE", updateSettings.forceLccUpdate);

		// apply writes asynchronously, while the record held by SettingsManager is already
		// current.
		editor.apply();

	}

}
