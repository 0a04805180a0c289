/*
 * Shows the hotspot selected in AdManager on the map. It posts one HotspotMarkerUpdateTask per
 * markerHotspots entry, then searches each group for the item whose elements carry that hotspot's
 * UID and posts a HotspotMarkerShowTask for it. HotspotsRefreshTask starts it on its own thread,
 * so every map change goes through runOnUiThread.
 */
package com.zaldalin.fac.finder.maps.views;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.fac.finder.AdManager;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

class HotspotMarkerMatchTask implements Runnable {
    final HotspotsRefreshTask parent;

    HotspotMarkerMatchTask(HotspotsRefreshTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        HSFHotspot hotspot = AdManager.getInstance().getSelectedHotspot();

        for(MapRequestState marker : parent.fragment.markerHotspots) {
            parent.fragment.getActivity().runOnUiThread(new HotspotMarkerUpdateTask(this, marker, hotspot));
        }

        for (com.b.a.s cluster : parent.fragment.clusters) {
            ArrayList<com.b.a.c> clusters = cluster.e();
            // index counts the items passed over, so it ends as the matching item's position in
            // e().
            int index = 0;
            com.b.a.c mapItem = null;
            if (clusters != null) {
                // Find the cluster holding the selected hotspot and its position in the list
                for (com.b.a.c mapItemTemp : clusters) {
                    for (int i = 0; i < mapItemTemp.e(); i++) {
                        if (((Long) mapItemTemp.a(i).d()) == hotspot.getUID()) {
                            mapItem = mapItemTemp;
                            // This leaves only the inner loop; the check below stops the outer
                            // one.
                            break;
                        }
                    }

                    if (mapItem != null) {
                        break;
                    }
                    index++;
                }

                if (mapItem != null) {
                    Marker marker = null;
                    try {
                        // The marker at this index in d() must line up with the item in e(). Any
                        // exception ends the whole run, leaving later groups unsearched.
                        marker = (Marker) cluster.d().get(index);
                    } catch (Exception e) {
                        return;
                    }

                    parent.fragment.getActivity().runOnUiThread(new HotspotMarkerShowTask(this, cluster, marker, mapItem));
                }
            } else {
                // A group whose e() is null ends the search over all remaining groups.
                break;
            }

        }
    }
}
