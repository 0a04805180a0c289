/*
 * When run, this clears the map, starts a fresh map search and then marks coverage on the map
 * fragment as not shown.
 */
package com.zaldalin.fac.finder.views;

class FinderResetRunnable implements Runnable {

	final FinderFragment fragment;

	FinderResetRunnable(final FinderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.mapFragment.clearMap();
		fragment.performMapSearch();
		fragment.mapFragment.isCoverageShown = false;
	}

}
