package com.zaldalin.fac.settings.model;

import java.util.Date;

/**
 * Update times and the forced update flag, held by SettingsManager and stored by
 * UpdateSettingsStore.
 */
public class UpdateSettings {

	public Date lastHsfUpdate;
	public Date lastLccUpdate;
	public long dismissNotificationTime;
	public boolean forceLccUpdate;
}
