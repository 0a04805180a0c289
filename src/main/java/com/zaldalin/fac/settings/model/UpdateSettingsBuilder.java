package com.zaldalin.fac.settings.model;

import java.util.Date;

/**
 * Builds UpdateSettings for a device that has never updated: both dates at the epoch and no
 * dismissal stored (Long.MIN_VALUE).
 */
public class UpdateSettingsBuilder {

	public UpdateSettings build() {
		UpdateSettings settings = new UpdateSettings();
		settings.lastHsfUpdate = new Date(0);
		settings.lastLccUpdate = new Date(0);
		settings.dismissNotificationTime = Long.MIN_VALUE;
		settings.forceLccUpdate = false;
		return settings;
	}
}
