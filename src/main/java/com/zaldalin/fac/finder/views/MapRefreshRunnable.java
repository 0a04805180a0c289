/*
 * Calls refreshMap on the finder's map fragment; FinderModeSwitchRunnable runs it on its own
 * background thread.
 */
package com.zaldalin.fac.finder.views;

class MapRefreshRunnable implements Runnable {

	final FinderModeSwitchRunnable parent;

	MapRefreshRunnable(FinderModeSwitchRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.fragment.mapFragment.refreshMap();
	}

}
