/*
 * Opens hotspot details for a clicked marker. It first looks for a markerHotspots entry whose tag
 * equals the marker id, using that entry's timestamp as the hotspot id. Failing that, it uses the
 * first group whose d() contains the marker. Only the first match acts, and a marker found in
 * neither does nothing.
 */
package com.zaldalin.fac.finder.maps.views;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.AdManager;
import com.google.android.gms.maps.model.Marker;

class MarkerClickTask implements Runnable {

    final ComcastGoogleMapFragment fragment;
    final Marker marker;

    MarkerClickTask(ComcastGoogleMapFragment fragment, Marker marker) {
        this.fragment = fragment;
        this.marker = marker;
    }

    @Override
    public void run() {
        for (MapRequestState request : fragment.markerHotspots) {
            if (request.tag.equals(marker.getId())) {
                AdManager.getInstance().showHotspotDetails(request.timestamp, (BaseActivity) fragment.getActivity());
                return;
            }
        }

        for (com.b.a.s cluster : fragment.clusters) {
            if (cluster.d().contains(marker)) {
                // Only the first element of the group's first item decides which details open.
                long hotspotId = ((Long) ((com.b.a.c) cluster.e().get(0)).a(0).d()).longValue();

                AdManager.getInstance().showHotspotDetails(hotspotId, (BaseActivity) fragment.getActivity());

                return;
            }
        }
    }
}
