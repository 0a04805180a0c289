/*
 * Broadcast receiver that calls reloadView on the finder fragment for each broadcast, without
 * reading the intent.
 */
package com.zaldalin.fac.finder.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinderViewReceiver extends BroadcastReceiver {

	final FinderFragment fragment;

	FinderViewReceiver(FinderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.reloadView();
	}

};
