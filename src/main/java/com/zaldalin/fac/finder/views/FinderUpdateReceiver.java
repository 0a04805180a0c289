/*
 * Broadcast receiver that calls refreshList on the finder fragment for every broadcast, without
 * reading the intent.
 */
package com.zaldalin.fac.finder.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinderUpdateReceiver extends BroadcastReceiver {

	final FinderFragment fragment;

	FinderUpdateReceiver(FinderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.refreshList();
	}

}
