/*
 * Sorts one hotspot into the fragment's lists. If any other hotspot in the list sits at exactly
 * the same coordinates, the main hotspot and every such match go into hotspotGroups as one list;
 * otherwise the main hotspot goes into hotspots alone.
 */
package com.zaldalin.fac.finder.maps.views;

import android.location.Location;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import java.util.ArrayList;

class HotspotGroupingListener implements HotspotCallback<ArrayList<Location>> {
    final ComcastGoogleMapFragment fragment;

    HotspotGroupingListener(ComcastGoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHotspotsFound(HSFHotspot mainHotspot, ArrayList<HSFHotspot> hotspots) {
        double lat = mainHotspot.getCoordinate().getLatitude();
        double lon = mainHotspot.getCoordinate().getLongitude();
        ArrayList<HSFHotspot> equivalentBSSIDs = new ArrayList<HSFHotspot>();
        boolean foundMatch = false;
        for (HSFHotspot otherHotspot : hotspots) {
            // The main hotspot is skipped by equals, so it never matches itself.
            if (!otherHotspot.equals(mainHotspot)) {
                double lat2 = otherHotspot.getCoordinate().getLatitude();
                double lon2 = otherHotspot.getCoordinate().getLongitude();
                // Coordinates must be bit-for-bit equal; nearby points stay separate.
                if (lat2 == lat && lon2 == lon) {
                    // The main hotspot is added once, ahead of the first match, so main A with
                    // matches C and E gives [A, C, E].
                    if (equivalentBSSIDs.size() == 0) {
                        equivalentBSSIDs.add(mainHotspot);
                    }
                    equivalentBSSIDs.add(otherHotspot);
                    foundMatch = true;
                }
            }
        }

        if (foundMatch) {
            fragment.hotspotGroups.add(equivalentBSSIDs);
        } else {
            fragment.hotspots.add(mainHotspot);
        }
    }
}
