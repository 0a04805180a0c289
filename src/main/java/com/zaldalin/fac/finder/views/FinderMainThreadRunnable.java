/*
 * Shows the finder's offline error; FinderStateRunnable passes it to runOnUiThread so that the
 * error is shown on the UI thread.
 */
package com.zaldalin.fac.finder.views;

class FinderMainThreadRunnable implements Runnable {

	final FinderStateRunnable parent;

	FinderMainThreadRunnable(FinderStateRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.fragment.showOfflineError();
	}

}
