/*
 * Reports a connection check back to its owner. Any status other than CSDisconnected or
 * CSUnavailable sets owner.connectionEstablished, which checkConnectionState resets and then
 * polls. The exception is ignored, and the flag is never cleared here.
 */
package com.zaldalin.fac.connect;

import app.connection.ConnectionCheckListener;
import hotspot.wispr.client.sdk.connection.common.ConnectionState;

class ConnectionStateListener implements ConnectionCheckListener {

    final WifiNotificationHandler owner;

    ConnectionStateListener(WifiNotificationHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectionStatus(ConnectionState status, Exception exception) {
        if (status != ConnectionState.CSDisconnected && status != ConnectionState.CSUnavailable) {
            owner.connectionEstablished = true;
        }
    }
}
