package com.zaldalin.fac.finder.views;

/**
 * Posted runnable that shows the map key on the fragment when it runs.
 */
class FinderRefreshRunnable implements Runnable {

	final FinderFragment fragment;

	FinderRefreshRunnable(final FinderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showMapKey();
	}

}
