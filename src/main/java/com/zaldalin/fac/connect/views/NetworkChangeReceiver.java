package com.zaldalin.fac.connect.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Flags a refresh of the connect screen on every Wi-Fi or connectivity change; the screen's timer
 * applies it.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
	final LCCConnectFragment fragment;

	NetworkChangeReceiver(LCCConnectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only sets a flag, so several broadcasts before the timer's next tick lead to one
		// refresh.
		fragment.refreshing = true;
	}
}
