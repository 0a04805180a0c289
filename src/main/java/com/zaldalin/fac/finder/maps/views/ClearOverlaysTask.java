package com.zaldalin.fac.finder.maps.views;

/**
 * Runnable wrapper so the fragment's cluster clearing can be posted to another thread's queue.
 */
class ClearOverlaysTask implements Runnable {

	final GoogleMapFragment fragment;

	ClearOverlaysTask(GoogleMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.clearClusters();
	}
}
