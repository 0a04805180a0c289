/*
 * Calls fadeOutMask on the fragment of the HotspotsLoadedTask that posted it to the UI thread.
 */
package com.zaldalin.fac.finder.maps.views;

class RefreshMarkersTask implements Runnable {
    final HotspotsLoadedTask loadedTask;

    RefreshMarkersTask(HotspotsLoadedTask loadedTask) {
        this.loadedTask = loadedTask;
    }

    @Override
    public void run() {
        loadedTask.fragment.fadeOutMask();
    }
}
