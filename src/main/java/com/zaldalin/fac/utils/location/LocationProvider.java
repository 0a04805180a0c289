package com.zaldalin.fac.utils.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

/**
 * This class is used to get location from LocationManager and LocationClient
 */
public class LocationProvider implements LocationListener, GooglePlayServicesClient.ConnectionCallbacks {
    // The request used for location updates
    private LocationRequest locationRequest;

    // Stores the current instantiation of the location client in this object
    private LocationClient locationClient;

    Location location;

    LocationManager locationManager;
    private com.google.android.gms.location.LocationListener locationListener;
    boolean locationFound = false;

    /**
     * These statics are shared between threads. passiveDone is polled by a busy-wait loop, so it
     * is volatile for the waiting thread to see the UI thread's write.
     */
    static volatile boolean passiveDone = false;
    static Context appContext;
    static Location lastLocation;
    static LocationProvider instance;

    /**
     * Lazy singleton without locking. The context passed on the first call is kept; later contexts
     * are ignored.
     */
    public static LocationProvider getInstance(Context context) {
        if (instance == null) {
            instance = new LocationProvider(context);
        }
        return instance;
    }

    private LocationProvider(Context context) {
        // Must be an Activity for requestPassiveLocation, which casts it in order to post work to
        // the UI thread.
        appContext = context;
    }

    /**
     * Request location updates from the connected location client.
     */
    private void requestLocationUpdates() {
        try {
            locationRequest = LocationRequest.create();

            // Set the update interval
            locationRequest.setInterval(3000L);

            // Use high accuracy
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // The listener writes location and locationFound, which waitForLocation and
            // getLocation read.
            locationListener = new LocationUpdateListener(this);
            locationClient.requestLocationUpdates(locationRequest, locationListener);

        } catch (Exception e) {
        }
    }

    /**
     * Blocks the calling thread until the UI thread sets passiveDone. Called on the UI thread, the
     * runnable runs at once, before the wait.
     */
    private Location requestPassiveLocation() {
        // The result fields are reset first so that a value from an earlier call is not returned.
        lastLocation = null;
        passiveDone = false;
        if (appContext != null) {
            ((Activity)appContext).runOnUiThread(new PassiveLocationRequester(this));
            // Busy-wait until the UI thread has queried the passive provider
            while (!passiveDone) {

            }

            return lastLocation;
        }
        return null;
    }

    private Location getClientLocation() {
        // Returns the client's last location only while it is connected, and null otherwise.
        if (locationClient != null) {
            if (locationClient.isConnected()) {
                return locationClient.getLastLocation();
            }
        }
        return null;
    }

    /**
     * Blocks for up to timeout milliseconds while a worker polls for the first update. It returns
     * location, which may still be null after the timeout.
     */
    public Location waitForLocation(long timeout) {
        if (!locationFound) {
            // A new executor is created on each call and is never shut down.
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            Future future = executor.submit(new LocationWaiter(this, timeout));

            try {
                future.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return location;
    }

    /**
     * create a connection to Google Play Services
     */
    public void connect() {
        // Only the first call builds a client. After disconnect() clears it, a new client is built
        // on the next call.
        if (locationClient == null) {
            // Create a new location client, using the enclosing class to
            // handle callbacks.

            locationClient = new LocationClient(appContext, this, new ConnectionFailedListener(this));

            // Connect the client.
            locationClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates can only be requested once the client is connected, so the request happens here
        // rather than in connect().
        requestLocationUpdates();
    }

    @Override
    public void onDisconnected() {
    }

    /**
     * Disconnect from Google Play Services
     */
    public void disconnect() {
        try {
            if (locationClient != null) {
                if (locationListener != null && locationClient.isConnected()) {
                    locationClient.removeLocationUpdates(locationListener);
                }
                if (locationClient.isConnected()) {
                    locationClient.disconnect();
                }
            }
            // All fields are cleared even if the calls above throw before reaching this point.
            locationClient = null;
            locationListener = null;
            locationRequest = null;
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
            locationManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return Location from LocationListener from the GooglePlayService
     * if there is no location update, then null is returned
     */
    public Location getLocation() {
        return location;
    }

    /**
     * Gets a location. Tries the last received update first, then the client, then the passive provider.
     * May block while the passive provider is queried.
     */
    public Location getBestLocation() {
        Location l = getLocation();
        if (l == null) {
            l = getClientLocation();
            if (l == null) {
                l = requestPassiveLocation();
            }
        }

        return l;
    }

    /**
     * Unlike getBestLocation, this skips the cached update and only asks the client, then the
     * passive provider.
     */
    public Location getLocationOrFallback() {
        Location l = getClientLocation();
        if (l == null) {
            l = requestPassiveLocation();
        }
        return l;
    }

    /**
     * Passive-provider updates arrive here but are ignored; PassiveLocationRequester reads the
     * last known location instead.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
