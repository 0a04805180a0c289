package com.zaldalin.fac.finder.views;

/**
 * Relays loading changes from the location picker: true handles the chosen result, false hides
 * progress.
 */
class MultiLocationsCallback implements com.zaldalin.fac.finder.MultiLocationsCallback {
	
	final TextSearchTask task;
	
	MultiLocationsCallback(final TextSearchTask task) {
		this.task = task;
	}

	@Override
	public void onSelectionMade(boolean isLoading) {
		if (isLoading) {
			task.fragment.handleSearchResult();
		} else {
			task.fragment.hideProgress();
		}				
	}

	@Override
	public void setMultiLocationsShown(boolean shown) {
		// The chooser hides the progress itself when it opens, so closing it needs nothing here.
	}
}
