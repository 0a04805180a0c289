package com.zaldalin.fac.settings.model;

import com.zaldalin.fac.settings.MapType;
import com.zaldalin.fac.settings.UnitSystem;

/**
 * The user's choices, held in memory by SettingsManager and stored by UserSettingsStore.
 */
public class UserSettings {

	public UnitSystem units;
	public MapType mapType;
	public int arRange;
	public boolean allowOnlineSearch;
	public boolean showCoverageMarker;
	public boolean sendAnonymousUsage;
	public boolean arShowRadar;
	public boolean lccAutoConnect;
	public boolean unknownFlag;
	public boolean notificationsEnabled;
}
