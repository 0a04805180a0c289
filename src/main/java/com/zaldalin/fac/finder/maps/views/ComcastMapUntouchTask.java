/*
 * Runs a fixed delay after the finger lifts. It starts a refresh only if the camera target has not
 * moved since the lift: it shows loading and schedules MapIdleTimerTask on refreshTimer after
 * refreshDelayMs.
 */
package com.zaldalin.fac.finder.maps.views;

import com.google.android.gms.maps.model.LatLng;

class ComcastMapUntouchTask implements Runnable {
    final ComcastTouchLayout touchLayout;
    final LatLng location;

    ComcastMapUntouchTask(ComcastTouchLayout touchLayout, LatLng location) {
        this.touchLayout = touchLayout;
        this.location = location;
    }

    @Override
    public void run() {
        LatLng loc = touchLayout.fragment.map.getCameraPosition().target;
        // LatLng equality is exact, so any drift, such as an ongoing fling, skips the refresh.
        if (location.equals(loc)) {
            touchLayout.fragment.showLoading();
            touchLayout.fragment.refreshTimer.schedule(new MapIdleTimerTask(touchLayout.fragment), touchLayout.fragment.refreshDelayMs);
        }
    }
}
