/*
 * Wraps fragment.runSearchOnUiThread in a Runnable so a search can be handed to code that runs
 * tasks.
 */
package com.zaldalin.fac.finder.maps.views;

class MapRefreshRunnable implements Runnable {
    final GoogleMapFragment fragment;

    MapRefreshRunnable(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.runSearchOnUiThread();
    }
}
