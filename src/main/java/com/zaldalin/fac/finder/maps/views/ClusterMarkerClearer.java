/*
 * Posted to the UI thread by ClusterMarkerFinder when no hotspot is selected, and runs the cluster
 * manager's b() there.
 */
package com.zaldalin.fac.finder.maps.views;

class ClusterMarkerClearer implements Runnable {
    final ClusterMarkerFinder finder;

    ClusterMarkerClearer(ClusterMarkerFinder finder) {
        this.finder = finder;
    }

    @Override
    public void run() {
        finder.parent.fragment.clusterManager.b();
    }
}
