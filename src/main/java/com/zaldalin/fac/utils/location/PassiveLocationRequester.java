/*
 * Runs on the UI thread for requestPassiveLocation. It reads the passive provider's last known fix
 * into LocationProvider.lastLocation, then releases the busy-waiting caller through passiveDone.
 */
package com.zaldalin.fac.utils.location;

import android.content.Context;
import android.location.LocationManager;

class PassiveLocationRequester implements Runnable {
    final LocationProvider provider;

    PassiveLocationRequester(LocationProvider context) {
        this.provider = context;
    }

    @Override
    public void run() {
        try {
            provider.locationManager = (LocationManager) LocationProvider.appContext.getSystemService(Context.LOCATION_SERVICE);
            // The provider is registered only briefly; the inner finally removes it and clears
            // locationManager even if the lookup throws.
            provider.locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 3, 0, provider);
            try {
                LocationProvider.lastLocation = provider.locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            } finally {
                provider.locationManager.removeUpdates(provider);
                provider.locationManager = null;
            }
        } catch (SecurityException e) {
            // Without location permission there is no passive fix, and lastLocation stays null.
        } finally {
            // Set in finally so the waiting thread is released whether or not an exception was
            // thrown.
            LocationProvider.passiveDone = true;
        }
    }
}
