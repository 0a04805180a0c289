package com.zaldalin.fac.finder.maps.views;

import com.zaldalin.fac.finder.AdManager;
import com.google.android.gms.maps.model.Marker;

/**
 * Without a selected hotspot, runs g() on every marker and b() on every cluster; otherwise
 * matching runs on a new thread.
 */
class HotspotsRefreshTask implements Runnable {
    final ComcastGoogleMapFragment fragment;

    HotspotsRefreshTask(ComcastGoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (AdManager.getInstance().getHotspot() == null) {
            for (Marker marker : fragment.markers) {
                marker.g();
            }

            for (com.b.a.s cluster : fragment.clusters) {
                cluster.b();
            }
        } else {
            new Thread(new HotspotMarkerMatchTask(this)).start();
        }
    }
}
