/*
 * Loads and saves user settings in the private UserSettingsFile preferences. Loading starts from
 * builder defaults and overrides each field that has a stored value. Enums are stored by ordinal,
 * and booleans and the range as plain values, under keys that load and save must spell the same
 * way.
 */
package com.zaldalin.fac.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.Provider;
import com.zaldalin.fac.settings.model.UserSettings;
import com.zaldalin.fac.settings.model.UserSettingsBuilder;

public class UserSettingsStore {

	private static SharedPreferences prefs;

	public static UserSettings loadUserSettings(Context context) {

		// For the provider checked through BuildConfig, the default units are imperial; every
		// other provider uses the builder's defaults.
		UserSettings defaults = BuildConfig.getProvider() == Provider.COMCAST
				? new UserSettingsBuilder().withUnits(UnitSystem.IMPERIAL).build()
				: new UserSettingsBuilder().build();

		prefs = context.getSharedPreferences(
				"UserSettingsFile", Context.MODE_PRIVATE);

		// The stored int indexes values(): IMPERIAL is saved as 1 and read back as values()[1].
		// Reordering the enum would remap stored choices, and an out-of-range index throws.
		int unitsIndex = prefs.getInt("UNITS", defaults.units.ordinal());
		defaults.units = UnitSystem.values()[unitsIndex];
		int mapTypeIndex = prefs.getInt("MAPTYPES", defaults.mapType.ordinal());
		defaults.mapType = MapType.values()[mapTypeIndex];
		defaults.arRange = prefs.getInt("ARRange", defaults.arRange);

		defaults.allowOnlineSearch = prefs.getBoolean("ALLOWONLINESEARCH", defaults.allowOnlineSearch);
		defaults.showCoverageMarker = prefs.getBoolean("SHOWCOVERAGEMARKER", defaults.showCoverageMarker);
		defaults.sendAnonymousUsage = prefs.getBoolean("SENDANNONYMOUSUSAGE", defaults.sendAnonymousUsage);
		defaults.arShowRadar = prefs.getBoolean("ARShowRadar", defaults.arShowRadar);
		defaults.lccAutoConnect = prefs.getBoolean("LCCAUTOCONNECT", defaults.lccAutoConnect);
		defaults.notificationsEnabled = prefs.getBoolean("NOTIFICATIONSENABLED", defaults.notificationsEnabled);

		return defaults;
	}

	public static void saveUserSettings(Context context, UserSettings userSettings) {

		prefs = context.getSharedPreferences(
				"UserSettingsFile", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("UNITS", userSettings.units.ordinal());
		editor.putInt("MAPTYPES", userSettings.mapType.ordinal());
		editor.putInt("ARRange", userSettings.arRange);
		editor.putBoolean("ALLOWONLINESEARCH", userSettings.allowOnlineSearch);
		editor.putBoolean("SHOWCOVERAGEMARKER", userSettings.showCoverageMarker);
		editor.putBoolean("SENDANNONYMOUSUSAGE", userSettings.sendAnonymousUsage);
		editor.putBoolean("ARShowRadar", userSettings.arShowRadar);
		editor.putBoolean("LCCAUTOCONNECT", userSettings.lccAutoConnect);
		editor.putBoolean("NOTIFICATIONSENABLED", userSettings.notificationsEnabled);

		// apply writes asynchronously and replaces all the user settings together.
		editor.apply();
	}

}
