package com.zaldalin.fac.finder.maps.views;

import com.zaldalin.fac.finder.AdManager;
import com.google.android.gms.maps.model.Marker;

/**
 * Without a selected hotspot, hides every marker's info window and runs b() on every cluster; otherwise
 * matching runs on a new thread.
 */
class HotspotsRefreshTask implements Runnable {
    final ComcastGoogleMapFragment fragment;

    HotspotsRefreshTask(ComcastGoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (AdManager.getInstance().getSelectedHotspot() == null) {
            for (Marker marker : fragment.markers) {
                marker.hideInfoWindow();
            }

            for (com.b.a.s cluster : fragment.clusters) {
                cluster.b();
            }
        } else {
            new Thread(new HotspotMarkerMatchTask(this)).start();
        }
    }
}
