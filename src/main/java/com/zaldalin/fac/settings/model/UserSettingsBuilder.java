package com.zaldalin.fac.settings.model;

import com.zaldalin.fac.settings.MapType;
import com.zaldalin.fac.settings.UnitSystem;

/**
 * Builds UserSettings holding the defaults a fresh install starts with.
 */
public class UserSettingsBuilder {

	private UnitSystem units = UnitSystem.METRIC;

	public UserSettingsBuilder withUnits(UnitSystem units) {
		this.units = units;
		return this;
	}

	public UserSettings build() {
		UserSettings settings = new UserSettings();
		settings.units = units;
		settings.mapType = MapType.MAP;
		settings.arRange = 1000;
		settings.allowOnlineSearch = true;
		settings.showCoverageMarker = true;
		settings.sendAnonymousUsage = true;
		settings.arShowRadar = true;
		settings.lccAutoConnect = true;
		settings.unknownFlag = true;
		settings.notificationsEnabled = true;
		return settings;
	}
}
