package com.zaldalin.fac.utils.location;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Only logs the failure. No retry is made, so the client stays unconnected until disconnect() and
 * connect() are called.
 */
class ConnectionFailedListener implements GooglePlayServicesClient.OnConnectionFailedListener {
    final LocationProvider locationProvider;

    ConnectionFailedListener(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

    /**
     * Implementation of {@link GooglePlayServicesClient.OnConnectionFailedListener}.
     * Called when there was an error connecting the client to the service.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("Connection Manager", "Unable to connect : " + connectionResult.toString());
    }
}
