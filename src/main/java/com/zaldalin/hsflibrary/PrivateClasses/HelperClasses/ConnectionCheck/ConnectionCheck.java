package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.ConnectionCheck;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaldalin.hsflibrary.PublicClasses.connection.ConnectionListener;

import java.util.ArrayList;

/**
 * Tells the library whether it may use the network: the connection listeners the app added decide,
 * and without any the system's active network does.
 */
public class ConnectionCheck {
    private static ConnectionCheck instance;
    private final Context context;
    private final ArrayList<ConnectionListener> listeners = new ArrayList<ConnectionListener>();

    private ConnectionCheck(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is used; later calls return the same instance.
     */
    public static synchronized ConnectionCheck getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so this singleton holds on to no activity.
            instance = new ConnectionCheck(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void addListener(ConnectionListener listener) {
        // Adding the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized boolean isConnected() {
        // With listeners, every one must report a connection, and the system state is not
        // consulted.
        if (!listeners.isEmpty()) {
            for (ConnectionListener listener : listeners) {
                if (!listener.isConnectionAvailable()) {
                    return false;
                }
            }
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
