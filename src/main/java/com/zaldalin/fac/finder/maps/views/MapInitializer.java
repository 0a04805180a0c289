/*
 * Sets up the fragment's map once, then applies the map type chosen in settings on every run.
 * While fragment.map is null and a map fragment exists, it fetches the map and configures controls
 * and gestures. It also registers the fragment as the click listener, restores bearing, zoom and
 * centre, and refreshes markers.
 */
package com.zaldalin.fac.finder.maps.views;

import android.os.Build;
import android.util.Log;

import com.zaldalin.fac.settings.SettingsManager;
import com.google.android.gms.maps.GoogleMap;

class MapInitializer implements Runnable {
    final GoogleMapFragment fragment;

    MapInitializer(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.map == null && fragment.mapFragment != null) {
            // map is assigned before the try. If getMap returns null, the next call throws and is
            // logged, and a later run retries. If a later step throws, the map stays set and setup
            // is not repeated.
            fragment.map = fragment.mapFragment.getMap();
            try {
                fragment.map.getUiSettings().setZoomControlsEnabled(false);
                fragment.map.getUiSettings().setTiltGesturesEnabled(true);
                fragment.map.getUiSettings().setRotateGesturesEnabled(true);
                fragment.map.getUiSettings().setCompassEnabled(true);
                fragment.map.getUiSettings().setMyLocationButtonEnabled(false);
                // Buildings are shown only from API 16 upward.
                boolean isJelly_Bean = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
                fragment.map.setBuildingsEnabled(isJelly_Bean);
                fragment.map.setMyLocationEnabled(true);
                // The fragment itself must implement GoogleMap.OnMapClickListener; otherwise the
                // cast throws and is caught below.
                fragment.map.setOnMapClickListener((GoogleMap.OnMapClickListener) fragment);
                fragment.onCenterChanged(fragment.center);

                // restore the last known bearing and zoom level
                fragment.updateZoomAndCenterAnimated(fragment.targetBearing, fragment.center);
                fragment.updateZoomAndCenter(fragment.targetZoom, fragment.center);

                // restore existing markers
                fragment.refreshMap();

            } catch (Exception e) {
                Log.e("GoogleMapFragment", "Error getting the map");
            }
        }

        SettingsManager settingsManager = SettingsManager.getInstance(fragment.getActivity());


        // These values match GoogleMap's MAP_TYPE constants: 1 normal, 2 satellite, 4 hybrid. Any
        // other setting keeps normal.
        int mapTypeConstant = 1; // normal
        switch (settingsManager.getMapType()){
            case HYBRID:
                mapTypeConstant = 4;
                break;
            case SATELLITE:
                mapTypeConstant = 2;
                break;
        }

        if(fragment.map != null && fragment.map.getMapType() != mapTypeConstant)
            fragment.map.setMapType(mapTypeConstant);
    }
}
