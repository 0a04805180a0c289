/*
 * While the finder is in its default state and the side menu is closed, clears the default flag
 * once and runs a pending text search, a nearby search, or the offline error. Outside the default
 * state, it hides the list and shows the hotspots on the map.
 */
package com.zaldalin.fac.finder.views;

import android.util.Log;

import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

class FinderStateRunnable implements Runnable {

	final FinderFragment fragment;
	final FinderState stateManager;

	FinderStateRunnable(FinderFragment fragment, FinderState stateManager) {
		this.fragment = fragment;
		this.stateManager = stateManager;
	}

	@Override
	public void run() {
		// A detached fragment has no activity, so nothing is done.
		if (fragment.getActivity() != null) {
			try {

				if (stateManager.isShowingDefault()) {
					if (!fragment.mapFragment.isMapInitialised()) {
						Log.d("FinderFragment", "Map is not initialised");
					}
					// While the menu is open, the default flag stays set, so a later run tries
					// again.
					if (!((SideMenuContainerActivity) fragment.getActivity()).isMenuOpen()) {
						stateManager.setShowingDefault(false);

						if (fragment.canSearchOffline()) {
							// Try to do a refresh within the search term if available, otherwise do a standard search nearby

							if (stateManager.isPendingRefresh()) {
								stateManager.setPendingRefresh(false);

								// A pending refresh with no stored search term is consumed without
								// running any search.
								if (fragment.lastSearchTerm != null) {
									fragment.performTextSearch(fragment.lastSearchTerm);
								}
							} else {
								fragment.searchNearby(true);
							}
						} else {
							// runOnUiThread runs this at once on the UI thread, or posts it there
							// when called from another thread.
							fragment.getActivity().runOnUiThread(new FinderMainThreadRunnable(this));
						}
					}
				}

				// Make sure the map is open and its showing data
				else {
					if (fragment.isListVisible()) {
						fragment.setListVisible(false);
					}

					if (fragment.mapFragment != null) {
						fragment.mapFragment.showHotspotList();
					}
				}
			} catch (Exception e) {
			}
		}
	}

}
