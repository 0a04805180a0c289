/*
 * Deferred step for the last-location dialog: when run, it starts a map search on the finder
 * fragment that the dialog's task belongs to.
 */
package com.zaldalin.fac.finder.views;

class DelayedRefreshRunnable implements Runnable {
	
	final LastLocationDialogListener listener;
	
	DelayedRefreshRunnable(final LastLocationDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.task.fragment.performMapSearch();
	}

}
