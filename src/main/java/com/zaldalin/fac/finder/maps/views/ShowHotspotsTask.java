/*
 * Calls onMapRefresh on the fragment of the HotspotsLoadedTask that posted it, ahead of the mask
 * fade-out.
 */
package com.zaldalin.fac.finder.maps.views;

class ShowHotspotsTask implements Runnable {
    final HotspotsLoadedTask loadedTask;

    ShowHotspotsTask(HotspotsLoadedTask loadedTask) {
        this.loadedTask = loadedTask;
    }

    @Override
    public void run() {

        loadedTask.fragment.onMapRefresh();
    }
}
