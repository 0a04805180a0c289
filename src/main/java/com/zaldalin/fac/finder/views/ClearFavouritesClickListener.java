/*
 * Handles a dialog button press that wipes every favourite. It clears the stored favourites, the
 * fragment's loaded hotspots and any running load in that order, then redraws the list.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.zaldalin.fac.utils.device.ScreenUtils;

class ClearFavouritesClickListener implements DialogInterface.OnClickListener {

	final FavouriteFragment fragment;

	ClearFavouritesClickListener(FavouriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		fragment.favourites.clearFavorites();

		if (fragment.hotspots != null) {
			fragment.hotspots.clear();
		}

		// cancel(true) also interrupts the load task's background thread and keeps its
		// onPostExecute from running.
		if (fragment.loadTask != null) {
			fragment.loadTask.cancel(true);
		}

		fragment.refreshList();

		// On tablets, a local in-process broadcast with action invalidate_listviews_action is sent
		// so that registered receivers can redraw their lists.
		if (ScreenUtils.isTablet(fragment.getActivity())) {
			Intent intent = new Intent();
			intent.setAction("invalidate_listviews_action");
			LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
		}
	}
}
