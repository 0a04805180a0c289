package com.zaldalin.fac.connect;

import app.connection.ConnectionCheckListener;
import vendor.hotspot.client.sdk.connection.service.ConnectionStatus;

class ConnectionStateListener implements ConnectionCheckListener {

    final WifiNotificationHandler owner;

    ConnectionStateListener(WifiNotificationHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectionStatus(ConnectionStatus status, Exception exception) {
        if (status != ConnectionStatus.CSDisconnected && status != ConnectionStatus.CSUnavailable) {
            owner.connectionEstablished = true;
        }
    }
}
