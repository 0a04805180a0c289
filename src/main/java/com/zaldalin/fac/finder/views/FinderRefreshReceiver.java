/*
 * Broadcast receiver that calls resumeFragments on the finder fragment for every broadcast; the
 * intent's action and extras are never read.
 */
package com.zaldalin.fac.finder.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinderRefreshReceiver extends BroadcastReceiver {

	final FinderFragment fragment;

	FinderRefreshReceiver(FinderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.resumeFragments();
	}

}
