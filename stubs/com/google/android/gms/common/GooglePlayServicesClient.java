// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesClient: a client
// that connects to a service and tells its callbacks when it is connected or failed to connect.
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {
    void connect();

    void disconnect();

    boolean isConnected();

    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
