/*
 * Process-wide settings facade whose state lives entirely in static fields. These fields are
 * filled from UserSettingsStore, UpdateSettingsStore, AppFlagsStore and SearchHistory on the first
 * getInstance call. User-setting setters change memory only and reach disk through
 * saveUserSettings. The update setters and setFirstLoadFlag write to disk at once, and the search
 * history saves itself on each change.
 */
package com.zaldalin.fac.settings;

import android.content.Context;

import com.zaldalin.fac.settings.model.UpdateSettings;
import com.zaldalin.fac.settings.model.UpdateSettingsBuilder;
import com.zaldalin.fac.settings.model.UserSettings;
import com.zaldalin.fac.settings.model.UserSettingsBuilder;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

import java.util.ArrayList;
import java.util.Date;

public class SettingsManager {

	/**
	 * Builder defaults stand in until getInstance replaces them with stored values.
	 */
	private static UpdateSettings updateSettings = new UpdateSettingsBuilder().build();
	private static UserSettings userSettings = new UserSettingsBuilder().build();
	/**
	 * Cached copy of the stored flag; it changes only through setFirstLoadFlag.
	 */
	private static boolean firstLoad;
	private static SettingsManager instance;
	private static SearchHistory searchHistory;

	private SettingsManager() {
	}

	/**
	 * Loading happens only on the first call. Contexts passed later are ignored, and stored values
	 * are never reread.
	 */
	public static SettingsManager getInstance(Context context) {

		if (instance == null) {
			instance = new SettingsManager();
			userSettings = UserSettingsStore.loadUserSettings(context);
			updateSettings = UpdateSettingsStore.loadUpdateSettings(context);
			firstLoad = AppFlagsStore.isFirstLoad(context);
			searchHistory = new SearchHistory(context);

		}
		return instance;
	}

	public UnitSystem getUnits() {
		return userSettings.units;
	}

	public void setArRange(int arRange) {
		userSettings.arRange = arRange;
	}

	public void setForceLccUpdate(Context context, boolean forceLccUpdate) {
		updateSettings.forceLccUpdate = forceLccUpdate;

		// Saves the whole update record, not only this flag.
		UpdateSettingsStore.saveUpdateSettings(context, updateSettings);
	}

	public void setMapType(MapType mapType) {
		userSettings.mapType = mapType;
	}

	public void setUnits(UnitSystem units) {
		userSettings.units = units;
	}

	/**
	 * Adds the location to the history and stores it at once; duplicates are skipped.
	 */
	public void addSearchLocation(HSFGeoLocation geoLocation) {
		searchHistory.addEntry(geoLocation);
	}

	public void setShowCoverageMarker(boolean showCoverageMarker) {
		userSettings.showCoverageMarker = showCoverageMarker;
	}

	public MapType getMapType() {
		return userSettings.mapType;
	}

	/**
	 * Stores every in-memory user setting at once. Setter changes made before this call exist only
	 * in memory.
	 */
	public void saveUserSettings(final Context context) {
		UserSettingsStore.saveUserSettings(context, userSettings);
	}

	public void setFirstLoadFlag(Context context, boolean isFirstLoad) {
		// Updates the cached value as well as the stored flag, so isFirstLoad agrees without a
		// reload.
		firstLoad = isFirstLoad;
		AppFlagsStore.setFirstLoad(context, isFirstLoad);
	}

	public void setSendAnonymousUsage(boolean sendAnonymousUsage) {
		userSettings.sendAnonymousUsage = sendAnonymousUsage;
	}

	public boolean isAllowOnlineSearch() {
		return userSettings.allowOnlineSearch;
	}

	public void setLastHsfUpdate(Context context) {
		// Records the current time, which is stored as epoch milliseconds.
		Date lastHsfUpdate = new Date(System.currentTimeMillis());
		updateSettings.lastHsfUpdate = lastHsfUpdate;
		UpdateSettingsStore.saveUpdateSettings(context, updateSettings);
	}

	public void setArShowRadar(boolean arShowRadar) {
		userSettings.arShowRadar = arShowRadar;
	}

	public boolean isShowCoverageMarker() {
		return userSettings.showCoverageMarker;
	}

	public void setDismissNotificationTime(Context context) {
		Date date = new Date(System.currentTimeMillis());
		// Kept as a raw millisecond value rather than a Date.
		updateSettings.dismissNotificationTime = date.getTime();
		UpdateSettingsStore.saveUpdateSettings(context, updateSettings);
	}

	public void setLccAutoConnect(boolean lccAutoConnect) {
		userSettings.lccAutoConnect = lccAutoConnect;
	}

	public boolean isSendAnonymousUsage() {
		return userSettings.sendAnonymousUsage;
	}

	public void setLastLccUpdate(Context context) {
		Date lastLccUpdate = new Date(System.currentTimeMillis());
		updateSettings.lastLccUpdate = lastLccUpdate;
		UpdateSettingsStore.saveUpdateSettings(context, updateSettings);
	}

	public void setUnknownFlag(boolean unknownNetworksFlag) {
		userSettings.unknownFlag = unknownNetworksFlag;
	}

	public int getArRange() {
		return userSettings.arRange;
	}

	public boolean isArShowRadar() {
		return userSettings.arShowRadar;
	}

	public boolean isLccAutoConnect() {
		return userSettings.lccAutoConnect;
	}

	public boolean isAutoConnectEnabled() {
		return isLccAutoConnect();
	}

	/**
	 * Backed by the same field that setLoggingEnabled writes.
	 */
	public boolean isNotificationsEnabled() {
		return userSettings.notificationsEnabled;
	}

	/**
	 * Written by the connect notifications switch (LCCSettingsFragment.setLoggingEnabled).
	 */
	public void setLoggingEnabled(boolean notificationsEnabled) {
		userSettings.notificationsEnabled = notificationsEnabled;
	}

	public boolean isUnknownFlag() {
		return userSettings.unknownFlag;
	}

	public Date getLastHsfUpdate() {
		return updateSettings.lastHsfUpdate;
	}

	public long getDismissNotificationTime() {
		return updateSettings.dismissNotificationTime;
	}

	public Date getLastLccUpdate() {
		return updateSettings.lastLccUpdate;
	}

	public boolean isForceLccUpdate() {
		return updateSettings.forceLccUpdate;
	}

	public boolean isFirstLoad() {
		return firstLoad;
	}

	/**
	 * Returns the history's own list, not a copy, so callers share any later changes.
	 */
	public ArrayList<HSFGeoLocation> getSearchHistory() {
		return searchHistory.getEntries();
	}

	/**
	 * Clears both the in-memory list and its stored copy.
	 */
	public void clearSearchHistory() {
		searchHistory.clearEntries();
	}
}
