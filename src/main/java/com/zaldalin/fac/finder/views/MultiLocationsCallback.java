package com.zaldalin.fac.finder.views;

import com.zaldalin.fac.finder.LoadingListener;

/**
 * Relays loading changes from the location picker: true handles the chosen result, false hides
 * progress.
 */
class MultiLocationsCallback implements LoadingListener {
	
	final TextSearchTask task;
	
	MultiLocationsCallback(final TextSearchTask task) {
		this.task = task;
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
		if (isLoading) {
			task.fragment.handleSearchResult();
		} else {
			task.fragment.hideProgress();
		}				
	}

}
