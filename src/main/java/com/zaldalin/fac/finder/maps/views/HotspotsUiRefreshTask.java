/*
 * Plots clusters and then loads hotspot items on the fragment held by the HotspotsClearTask that
 * posted it.
 */
package com.zaldalin.fac.finder.maps.views;

class HotspotsUiRefreshTask implements Runnable {
    final HotspotsClearTask clearTask;

    HotspotsUiRefreshTask(HotspotsClearTask clearTask) {
        this.clearTask = clearTask;
    }

    @Override
    public void run() {
        clearTask.fragment.plotClusters();
        clearTask.fragment.loadHotspotItems();
    }
}
