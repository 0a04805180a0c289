/*
 * Variant of WifiNotificationHandler that WifiHandlerFactory picks for one provider build. It
 * replaces the user-facing connection messages with nothing: connecting shows nothing, and failure
 * and success only cancel the connection and available notifications. It keeps its own singleton,
 * separate from the base class instance.
 */
package com.zaldalin.fac.connect;

import android.content.Context;

import vendor.hotspot.client.sdk.connection.service.ConnectionService;

public class VodafoneWifiNotificationHandler extends WifiNotificationHandler {

    private static VodafoneWifiNotificationHandler instance;

    private VodafoneWifiNotificationHandler(Context context, ConnectionService connectionService) {
        super(context, connectionService);
    }

    /**
     * Arguments are ignored after the first call; the first context and service are kept.
     */
    public static VodafoneWifiNotificationHandler createInstance(Context context, ConnectionService connectionService) {
        if (instance == null) {
            instance = new VodafoneWifiNotificationHandler(context, connectionService);
        }

        return instance;
    }

    @Override
    protected void showConnectingNotification(String ssid) {
        //no implementation
    }

    @Override
    protected void showConnectFailedNotification() {
        this.cancelConnectionNotification();
        this.cancelAvailableNotification();
    }

    @Override
    protected void showConnectedNotification(String ssid) {
        this.cancelConnectionNotification();
        this.cancelAvailableNotification();
    }
}
