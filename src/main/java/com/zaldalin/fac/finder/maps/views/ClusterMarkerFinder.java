/*
 * Runs on a worker thread started by HotspotMapCentering. It finds the cluster entry that holds
 * the currently selected hotspot and hands the matching marker to the UI thread. It reads the list
 * from clusterManager.e(), and a null list means nothing is done. With a selected hotspot it scans
 * the entries in order and counts the position of the match. It then takes the marker at that same
 * position from clusterManager.d() and posts a ClusterMarkerSelector. With no selected hotspot it
 * posts a ClusterMarkerClearer.
 */
package com.zaldalin.fac.finder.maps.views;

import android.util.Log;

import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

class ClusterMarkerFinder implements Runnable {
    final HotspotMapCentering parent;

    ClusterMarkerFinder(HotspotMapCentering parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ArrayList<com.b.a.c> clusters = parent.fragment.clusterManager.e();
        if (clusters == null) {
            //the clusters are not available yet
            Log.d("Google Maps", "clusters = null");
        } else {
            com.b.a.c foundCluster = null;
            // index counts the entries passed before the match, and it is used as the position in
            // d(). The lookup therefore relies on d() listing markers in the same order as e()
            // lists clusters.
            int index = 0;
            // find the cluster of the HSFHotspot to be selected
            HSFHotspot selectedHotspot = AdManager.getInstance().getSelectedHotspot();
            if (selectedHotspot != null) {
                long selectedHotspotUid = selectedHotspot.getUID();
                for (com.b.a.c cluster : clusters) {
                    int hotspotsInCluster = cluster.e();
                    for (int i = 0; i < hotspotsInCluster; i++) {
                        Long clusterHotspotUid = (Long) cluster.a(i)
                                .d();
                        if (clusterHotspotUid.longValue() == selectedHotspotUid) {
                            foundCluster = cluster;
                            break;
                        }
                    }
                    // The inner break leaves only the inner loop, so this check stops the outer
                    // one before index is incremented. For example, a match in the third entry
                    // leaves index at 2.
                    if (foundCluster != null)
                        break;
                    index++;
                }

                // got the cluster... time to highlight it
                Marker selectedMarker = null;
                // Any failure of the marker lookup is printed and ends the run, so no UI task is
                // posted.
                try {
                    selectedMarker = (Marker) parent.fragment.clusterManager.d().get(
                            index);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // must run on the UI thread
                parent.fragment.getActivity().runOnUiThread(new ClusterMarkerSelector(this, selectedMarker, foundCluster));
            } else {
                //no hotspot found so clear our markers
                parent.fragment.getActivity().runOnUiThread(new ClusterMarkerClearer(this));
            }
        }
    }
}
