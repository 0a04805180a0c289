/*
 * Leaves coverage mode and resets the fragment's hotspots from the given list. It then posts
 * HotspotsUiRefreshTask to the UI thread.
 */
package com.zaldalin.fac.finder.maps.views;

import java.util.ArrayList;

class HotspotsClearTask implements Runnable {
    final ComcastGoogleMapFragment fragment;
    final ArrayList hotspots;

    HotspotsClearTask(ComcastGoogleMapFragment fragment, ArrayList hotspots) {
        this.fragment = fragment;
        this.hotspots = hotspots;
    }

    @Override
    public void run() {
        fragment.coverageMode = false;
        // The reset completes before the UI refresh is handed over.
        fragment.resetHotspots(hotspots);
        fragment.getActivity().runOnUiThread(new HotspotsUiRefreshTask(this));
    }
}
