package com.zaldalin.fac.finder.maps.views;

import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 If a hotspot is selected, check whether it lies inside the current map bounds.
 If so select its marker.
 If not, center the map on it.
 */
class HotspotMapCentering implements Runnable {
    final GoogleMapFragment fragment;

    HotspotMapCentering(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        HSFHotspot selectedHotspot = AdManager.getInstance().getSelectedHotspot();
        if (selectedHotspot == null) {
            //no selected hotspot

            if (fragment.clusterManager != null) {
                fragment.clusterManager.a(Boolean.valueOf(false));
                fragment.clusterManager.b();

            }
        } else {

            boolean jumpToLocation = false;
            boolean hasHotspotsOnScreen = false;
            // While a search is pending the bounds check is skipped, so both flags stay false and
            // the cluster lookup runs.
            if (selectedHotspot != null
                    && !fragment.searchPending) {

                //check if selected hotspot within our bounds..
                LatLngBounds bounds = fragment.map.getProjection()
                        .getVisibleRegion().latLngBounds;

                LatLng center = fragment.getCenter();
                // Moves each corner halfway toward the center, giving a box half the visible span
                // in each direction centered on the same point, so a hotspot near the edge still
                // counts as off screen.
                LatLng top = new LatLng(center.latitude
                        + ((bounds.southwest.latitude - center.latitude) / 2),
                        center.longitude
                                + ((bounds.southwest.longitude - center.longitude) / 2));
                LatLng bottom = new LatLng(center.latitude
                        + ((bounds.northeast.latitude - center.latitude) / 2),
                        center.longitude
                                + ((bounds.northeast.longitude - center.longitude) / 2));

                LatLngBounds shrunkBounds = new LatLngBounds(top, bottom);

                double lat = selectedHotspot.getCoordinate()
                        .getLatitude();
                double lng = selectedHotspot.getCoordinate()
                        .getLongitude();
                LatLng selectedHotspotCoords = new LatLng(lat,
                        lng);

                // Outside the inner box the map recenters; inside it the existing marker is
                // selected.
                if (!shrunkBounds.contains(selectedHotspotCoords)) {
                    //we need to jump to a bounds containing this hotspot
                    jumpToLocation = true;
                } else {
                    hasHotspotsOnScreen = true;
                }
            }

            //if we have at least one hotspot on screen or our selected hotspot
            //is within our bounds
            if (hasHotspotsOnScreen || !jumpToLocation) {
                ClusterMarkerFinder cmf = new ClusterMarkerFinder(this);
                // The cluster search runs off the UI thread; its results are posted back to the UI
                // thread.
                Thread t = new Thread(cmf);
                t.start();

            } else {
                //we need to center on our selected hotspot
                fragment.clusterManager.a(Boolean.valueOf(true));
                // The move done by centerOnLocation should not set off its own refresh search.
                fragment.skipNextRefresh = true;
                fragment.clusterManager.a(false);
                fragment.centerOnLocation(selectedHotspot.getCoordinate());
            }

        }
    }
}
