/*
 * Applies the view mode stored in FinderState to the finder fragment. List mode shows the list;
 * any other mode shows the map, selects the map button and records SHOWING_MAP as viewState.
 */
package com.zaldalin.fac.finder.views;


import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.device.ScreenUtils;

class FinderModeSwitchRunnable implements Runnable {

	final FinderFragment fragment;

	FinderModeSwitchRunnable(FinderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (FinderState.getInstance().getView() == ViewMode.SHOWING_LIST) {

			fragment.showListView();
		} else {

			fragment.showMapView();

			// Make sure we have data for the map on tablets
			if (ScreenUtils.isTablet(fragment.getActivity())) {
				// The refresh is skipped on first load and while offlineError is set; refreshMap
				// runs on a new plain thread, not on the UI thread.
				if (SettingsManager.getInstance(fragment.getActivity()).isFirstLoad() == false && fragment.offlineError == false) {
					Thread refreshMap = new Thread(new MapRefreshRunnable(this));
					refreshMap.start();
				}
			}

			fragment.bottomButtonsFragment.selectMapView();
			fragment.viewState = ViewMode.SHOWING_MAP;
		}
	}
}
