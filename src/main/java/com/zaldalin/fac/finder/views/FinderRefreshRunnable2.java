package com.zaldalin.fac.finder.views;

class FinderRefreshRunnable2 implements Runnable {

	final FinderFragment fragment;

	FinderRefreshRunnable2(FinderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Failures, for example before the buttons fragment exists, are ignored.
		try {
			fragment.bottomButtonsFragment.showChevronRight();
		} catch (Exception e) {
		}
	}

}
