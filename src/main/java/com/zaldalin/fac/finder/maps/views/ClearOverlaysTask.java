package com.zaldalin.fac.finder.maps.views;

/**
 * Runnable wrapper so hiding the progress dialog (shown while clustering) can be posted to run after
 * the overlays.
 */
class ClearOverlaysTask implements Runnable {

	final GoogleMapFragment fragment;

	ClearOverlaysTask(GoogleMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.hideProgress();
	}
}
