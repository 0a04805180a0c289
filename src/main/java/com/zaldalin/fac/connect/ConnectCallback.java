/*
 * Receives the result of an authentication started by connectInBackground and turns it into user
 * feedback and follow-up work. An AlreadyConnectedException counts as success. Success shows the
 * connected message and starts a delta update; anything else shows the failure message. In both
 * cases it then sets the connect screen to LOADING, requests a Wi-Fi scan, clears the owner's
 * connecting flag and broadcasts an internal connectivity action.
 */
package com.zaldalin.fac.connect;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.zaldalin.fac.connect.views.ConnectionState;

import lcc.sdk.core.api.client.auth.listener.AuthenticationListener;
import vendor.hotspot.client.sdk.connection.service.AlreadyConnectedException;

class ConnectCallback implements AuthenticationListener {

    final WifiNotificationHandler owner;
    final String ssid;

    ConnectCallback(WifiNotificationHandler owner, String ssid) {
        this.owner = owner;
        this.ssid = ssid;
    }

    @Override
    public void onAuthenticationComplete(boolean success, Exception exception) {
        if (!success && (exception==null || !(exception instanceof AlreadyConnectedException))) {
            owner.showConnectFailedNotification();
        } else {
            owner.showConnectedNotification(ssid);
            //delta update checker
            DeltaUpdateChecker deltaUpdateChecker = new DeltaUpdateChecker();
            deltaUpdateChecker.startDeltaUpdate(LccClient.getInstance(owner.context.getApplicationContext()), hotspot.wispr.client.sdk.connection.common.ConnectionState.CSConnected, owner.context.getApplicationContext());
        }

        ConnectLauncher.setState(ConnectionState.LOADING);

        WifiManager wifiMan = (WifiManager) owner.context.getSystemService(Context.WIFI_SERVICE);
        wifiMan.startScan();

        // The flag is cleared only after all feedback for this attempt has been issued, so
        // startConnect cannot begin a new attempt before then.
        owner.connecting = false;
        owner.context.sendBroadcast(new Intent("InternalConnectivityAction"));
    }
}
