/*
 * Decides whether to start a background delta update. startDeltaUpdate starts a DeltaUpdateTask on
 * a new thread only when every argument is non-null, no update is recorded within the last seven
 * days, and the updating flag, which the task sets and clears, is false. refreshSettings records
 * the update through SettingsManager after success.
 */
package com.zaldalin.fac.connect;

import android.content.Context;

import com.zaldalin.fac.settings.SettingsManager;

import lcc.sdk.core.api.client.connection.ConnectionManager;
import hotspot.wispr.client.sdk.connection.common.ConnectionState;

import java.util.Calendar;
import java.util.Date;

public class DeltaUpdateChecker {
	
	boolean updating = false;
		
	public static void refreshSettings(Context context){
		SettingsManager.getInstance(context).setLastLccUpdate(context);
	}
	
	// True when the last update happened within the past seven days
	private boolean wasUpdatedRecently(Context context){
		boolean recent = false;
		Date updated = SettingsManager.getInstance(context).getLastLccUpdate();
		if (updated != null){
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date(System.currentTimeMillis()));
			// Cutoff is seven calendar days back; an update stored eight days ago falls before it
			// and is not recent, and with no stored date recent stays false.
			cal.add(Calendar.DAY_OF_YEAR, -7);
			recent = updated.after(cal.getTime());
		}
		return recent;
	}
	
	public void startDeltaUpdate(ConnectionManager connectionManager, ConnectionState state, Context context){
		if (context != null && 
				connectionManager != null && 
					state != null){
			if (!wasUpdatedRecently(context) && !updating) {
				new Thread(new DeltaUpdateTask(this, state, connectionManager, context)).start();
			}
		}
	}
}
