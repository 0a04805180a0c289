/*
 * Asks the finder's bottom buttons to show the right chevron; any exception, such as from a null
 * bottomButtonsFragment, is swallowed.
 */
package com.zaldalin.fac.finder.views;

class ShowChevronRightRunnable implements Runnable {

	final FinderFragment fragment;

	ShowChevronRightRunnable(FinderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			fragment.bottomButtonsFragment.showChevronRight();
		} catch (Exception e) {
		}
	}

}
