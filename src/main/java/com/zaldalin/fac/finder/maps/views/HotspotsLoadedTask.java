/*
 * Enters coverage mode and calls clusterManager.a(true). For a non-empty list, it then hands
 * onMapRefresh and the mask fade-out to the UI thread.
 */
package com.zaldalin.fac.finder.maps.views;

import java.util.ArrayList;

class HotspotsLoadedTask implements Runnable {
    final ComcastGoogleMapFragment fragment;
    final ArrayList hotspots;

    HotspotsLoadedTask(ComcastGoogleMapFragment fragment, ArrayList hotspots) {
        this.fragment = fragment;
        this.hotspots = hotspots;
    }

    @Override
    public void run() {
        fragment.coverageMode = true;
        fragment.clusterManager.a(true);

        // A null or empty list stops after the cluster manager call.
        if (hotspots != null && hotspots.size() > 0) {
            // runOnUiThread runs at once on the UI thread and queues otherwise, so either way
            // ShowHotspotsTask runs before RefreshMarkersTask.
            fragment.getActivity().runOnUiThread(new ShowHotspotsTask(this));

            fragment.getVisibleBounds();
            fragment.getActivity().runOnUiThread(new RefreshMarkersTask(this));

        }
    }
}
