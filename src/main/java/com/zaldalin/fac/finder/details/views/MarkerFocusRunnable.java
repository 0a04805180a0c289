/*
 * Recentres the fragment's map on a clicked marker while keeping its zoom; onMarkerClick posts it
 * to the UI thread.
 */
package com.zaldalin.fac.finder.details.views;

import com.google.android.gms.maps.model.Marker;

class MarkerFocusRunnable implements Runnable {
	final DetailsFragment fragment;
	final Marker marker;
	
	MarkerFocusRunnable(DetailsFragment fragment, Marker marker) {
		this.fragment = fragment;
		this.marker = marker;
	}
	
	@Override
	public void run() {
		fragment.centerOnMarker(marker);		
	}

}
