package com.zaldalin.fac.finder.details.views;

/**
 * Applies the expanded map height again once the rebuilt view has been measured.
 */
class RestoreMapStateRunnable implements Runnable {

	final DetailsFragment fragment;

	RestoreMapStateRunnable(DetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Does nothing once the fragment's view is gone or before the map frame has been set.
		if (fragment.getView() != null && fragment.mapFrame != null) {
			fragment.setMapExpanded(fragment.getView(), fragment.mapFrame, fragment.expandMapButton);
		}
	}
}
