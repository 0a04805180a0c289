/*
 * Handles the button that accepts the last known location after a precise fix has failed. It picks
 * the map view or the list view depending on connectivity, marks coverage as shown and moves the
 * map to the fallback location. It then schedules a map search through DelayedRefreshRunnable 400
 * ms later. If there is no fallback location, it logs the failure and hides progress instead.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Handler;
import android.util.Log;

import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;

class LastLocationDialogListener implements DialogInterface.OnClickListener {
	
	final LocationFetchTask task;
	
	LastLocationDialogListener(final LocationFetchTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if(AsyncConnectionCheck.getInstance(task.fragment.getActivity().getApplicationContext()).isConnected()) {
			task.fragment.showMapView();
		} else {
			task.fragment.showListView();
			task.fragment.mapFragment.hideLoading();
		}
		
		task.fragment.mapFragment.isCoverageShown = true;					
		
		Location location = task.fragment.getLocationService().getLocationOrFallback();
		
		if (location != null) {
			task.fragment.mapFragment.onDistanceChanged(location);
			new Handler().postDelayed(new DelayedRefreshRunnable(this), 400);
		} else {
			Log.e("FinderFragment", "Unable to retrieve last known location");
			task.fragment.hideProgress();
		}
		
	}

}
