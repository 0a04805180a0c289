/*
 * Posted to the UI thread by ClusterMarkerFinder with the marker and cluster it found. When run,
 * it calls clusterManager.a(true), enables clustering on the fragment and then passes the marker
 * and cluster to clusterManager.a.
 */
package com.zaldalin.fac.finder.maps.views;

import com.google.android.gms.maps.model.Marker;

class ClusterMarkerSelector implements Runnable {
    final ClusterMarkerFinder finder;
    final Marker marker;
    final com.b.a.c cluster;

    ClusterMarkerSelector(ClusterMarkerFinder finder, Marker marker, com.b.a.c cluster) {
        this.finder = finder;
        this.marker = marker;
        this.cluster = cluster;
    }

    @Override
    public void run() {
        finder.parent.fragment.clusterManager.a(Boolean.valueOf(true));
        finder.parent.fragment.setClusteringEnabled(Boolean.valueOf(true));
        finder.parent.fragment.clusterManager.a(marker, cluster);
    }
}
