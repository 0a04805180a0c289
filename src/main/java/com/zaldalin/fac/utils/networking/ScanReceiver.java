package com.zaldalin.fac.utils.networking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Rebuilds the manager's scan results on each Wi-Fi broadcast it is registered for, then tells
 * local listeners through WifiConnectionManager.action.
 */
class ScanReceiver extends BroadcastReceiver {

	final WifiConnectionManager manager;

	ScanReceiver(WifiConnectionManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Results are rebuilt before the broadcast, so listeners reacting to it read the new list.
		manager.scanNetworks();
		// LocalBroadcastManager keeps this notice inside the app.
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(WifiConnectionManager.action));
	}
}
