/*
 * Receives fused location updates and stores each non-null fix on the shared provider, setting
 * locationFound so waitForLocation skips its wait.
 */
package com.zaldalin.fac.utils.location;

import android.location.Location;

class LocationUpdateListener implements com.google.android.gms.location.LocationListener {
    final LocationProvider provider;

    LocationUpdateListener(LocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onLocationChanged(Location loc) {
        if (loc != null) {
            provider.location = loc;
            provider.locationFound = true;
        }
    }


}
