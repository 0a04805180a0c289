/*
 * Decides off the UI thread whether the home hotspot overlay should show for the visible map area,
 * and adds or removes the fragment's tile overlay to match. AsyncTask runs onPreExecute on the UI
 * thread to reset the result and copy the map corners. It then runs doInBackground to ask
 * HomeHotspotChecker, and onPostExecute back on the UI thread to apply the result. The three
 * fields carry state between these phases.
 */
package com.zaldalin.fac.finder.maps.views;

import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.zaldalin.fac.finder.maps.HomeHotspotChecker;

public class HomeHotspotOverlayTask extends AsyncTask<Void, Void, Void> {

    final ComcastGoogleMapFragment fragment;

    boolean unrestricted;

    Location southWest;
    Location northEast;



    protected HomeHotspotOverlayTask(ComcastGoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        HomeHotspotChecker checker = new HomeHotspotChecker();
        unrestricted = checker.isHomeHotspotVisible(southWest, northEast);

        return null;
    }

    @Override
    protected void onPreExecute() {
        unrestricted = false;
        southWest = fragment.getSouthWestCorner();
        northEast = fragment.getNorthEastCorner();
    }


    @Override
    protected void onPostExecute(Void result) {
        // Nothing changes when the result matches refreshEnabled. For example, refreshEnabled true
        // and a false result removes the overlay and clears both flags, provided map and overlay
        // exist.
        if (unrestricted != fragment.refreshEnabled) {
            if (unrestricted) {
                fragment.addTileOverlay();
                Log.d("ComcastGoogleMapFragment", "HomeHotspot Overlay unrestricted");
            } else {
                if ((fragment.map != null) && (fragment.tileOverlay != null)) {
                    fragment.tileOverlay.remove();
                    fragment.tileOverlayAdded = false;
                    fragment.refreshEnabled = false;
                    Log.d("ComcastGoogleMapFragment", "HomeHotspot Overlay restricted");
                }
            }
        }
    }

}
