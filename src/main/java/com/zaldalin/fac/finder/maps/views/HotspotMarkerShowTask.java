/*
 * Runs on the UI thread for a matched group. It turns clustering on and passes the marker and the
 * matched item to group.a(). It then sets isLoading and animates the camera to the location from
 * the first entry of group.e().
 */
package com.zaldalin.fac.finder.maps.views;

import com.google.android.gms.maps.model.Marker;

class HotspotMarkerShowTask implements Runnable {
    final HotspotMarkerMatchTask matchTask;
    final com.b.a.s group;
    final Marker marker;
    final com.b.a.c cluster;

    HotspotMarkerShowTask(HotspotMarkerMatchTask matchTask, com.b.a.s group, Marker marker, com.b.a.c cluster) {
        this.matchTask = matchTask;
        this.group = group;
        this.marker = marker;
        this.cluster = cluster;
    }

    @Override
    public void run() {
        matchTask.parent.fragment.setClusteringEnabled(Boolean.valueOf(true));
        group.a(marker, cluster);
        // Any exception from the lookup or the animation, such as an empty e() list, is swallowed.
        try {
            matchTask.parent.fragment.isLoading = true;
            matchTask.parent.fragment.animateToCenter(((com.b.a.c) group.e().get(0)).a());
        } catch (Exception e) {

        }
    }
}
