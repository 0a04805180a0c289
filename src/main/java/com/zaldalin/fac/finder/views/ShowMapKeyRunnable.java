/*
 * A runnable that calls showMapKey on the finder fragment when run.
 */
package com.zaldalin.fac.finder.views;

class ShowMapKeyRunnable implements Runnable {

	final FinderFragment fragment;

	ShowMapKeyRunnable(final FinderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showMapKey();
	}

}
