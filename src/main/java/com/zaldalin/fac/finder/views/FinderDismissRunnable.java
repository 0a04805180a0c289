/*
 * A delayed step that hides the finder's progress indicator once a map search has finished.
 */
package com.zaldalin.fac.finder.views;

class FinderDismissRunnable implements Runnable {
	
	final MapSearchTask task;
	
	FinderDismissRunnable(final MapSearchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Any exception from hiding the indicator is swallowed, so this delayed run never passes
		// it on.
		try { task.fragment.hideProgress();}catch(Exception e){};
	}

}
