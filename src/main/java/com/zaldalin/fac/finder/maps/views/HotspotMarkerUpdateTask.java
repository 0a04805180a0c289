/*
 * Runs on the UI thread for one markerHotspots entry. If the entry's timestamp equals the selected
 * hotspot's UID, each marker whose id equals the entry's tag shows its info window, and the camera
 * animates to that marker.
 */
package com.zaldalin.fac.finder.maps.views;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.google.android.gms.maps.model.Marker;

class HotspotMarkerUpdateTask implements Runnable {
    final HotspotMarkerMatchTask matchTask;
    final MapRequestState request;
    final HSFHotspot hotspot;

    HotspotMarkerUpdateTask(HotspotMarkerMatchTask matchTask, MapRequestState request, HSFHotspot hotspot) {
        this.matchTask = matchTask;
        this.request = request;
        this.hotspot = hotspot;
    }

    @Override
    public void run() {
        // Entries that don't match have no effect.
        if (request.timestamp == hotspot.getUID()) {
            // If more than one marker matches, each one starts its own animation.
            for (Marker marker : matchTask.parent.fragment.markers) {
                if (marker.getId().equals(request.tag)) {
                    marker.showInfoWindow();
                    matchTask.parent.fragment.isLoading = true;
                    matchTask.parent.fragment.animateToCenter(marker.getPosition());
                }
            }
        }
    }
}
