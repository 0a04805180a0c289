// Stand-in for Google Play services' com.google.android.gms.location.LocationClient (the fused location
// client), handing on to Android's LocationManager: connect() tells the callbacks on the main looper,
// getLastLocation() is the newest last-known fix of the device's providers, and updates come from
// the providers that the request's priority calls for, led by the last fix when it is no older than the
// request's interval (the fused provider's initial historical location).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationClient implements GooglePlayServicesClient {
    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<LocationListener, android.location.LocationListener> registrations =
            new HashMap<LocationListener, android.location.LocationListener>();
    private LocationManager locationManager;
    private boolean connecting;

    public LocationClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.context = context;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    @Override
    public void connect() {
        if (connecting || locationManager != null) {
            return;
        }
        connecting = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return; // disconnected meanwhile
                }
                connecting = false;
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    callbacks.onConnected(null);
                } else {
                    failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING, null));
                }
            }
        });
    }

    @Override
    public void disconnect() {
        connecting = false;
        if (locationManager != null) {
            for (android.location.LocationListener registration : registrations.values()) {
                locationManager.removeUpdates(registration);
            }
        }
        registrations.clear();
        locationManager = null;
    }

    @Override
    public boolean isConnected() {
        return locationManager != null;
    }

    public Location getLastLocation() {
        checkConnected();
        Location best = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
        checkConnected();
        removeLocationUpdates(listener);
        android.location.LocationListener registration = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        registrations.put(listener, registration);
        List<String> available = locationManager.getAllProviders();
        // With high accuracy the listener hears GPS and network fixes separately, each at its own
        // pace; the fused provider delivers one merged stream.
        for (String provider : providersFor(request.getPriority())) {
            if (available.contains(provider)) {
                // Fixes arrive on the main looper whichever thread asked; the library delivers on
                // the calling thread's looper.
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0, registration,
                        Looper.getMainLooper());
            }
        }
        final Location last = getLastLocation();
        if (last != null && SystemClock.elapsedRealtimeNanos() - last.getElapsedRealtimeNanos() <= request.getInterval() * 1000000L) {
            final android.location.LocationListener registered = registration;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (registrations.get(listener) == registered) {
                        registered.onLocationChanged(last);
                    }
                }
            });
        }
    }

    public void removeLocationUpdates(LocationListener listener) {
        checkConnected();
        android.location.LocationListener registration = registrations.remove(listener);
        if (registration != null) {
            locationManager.removeUpdates(registration);
        }
    }

    private static List<String> providersFor(int priority) {
        List<String> providers = new ArrayList<String>();
        if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (priority != LocationRequest.PRIORITY_NO_POWER) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        } else {
            providers.add(LocationManager.PASSIVE_PROVIDER);
        }
        return providers;
    }

    private void checkConnected() {
        if (locationManager == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
    }
}
