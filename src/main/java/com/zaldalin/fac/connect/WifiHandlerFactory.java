/*
 * Picks the notification handler for the current build. The provider constant from BuildConfig
 * selects the subclass that suppresses connection messages; any other provider gets the base
 * handler. Both paths return a lazily created singleton, so repeated calls yield the same object.
 */
package com.zaldalin.fac.connect;

import android.content.Context;

import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.Provider;

import vendor.hotspot.client.sdk.connection.service.ConnectionService;

public class WifiHandlerFactory {
    public static WifiNotificationHandler create(Context context, ConnectionService connectionService) {
        WifiNotificationHandler handler;
        if (BuildConfig.getProvider() == Provider.VODAFONE) {
            handler = VodafoneWifiNotificationHandler.createInstance(context, connectionService);
        } else {
            handler = WifiNotificationHandler.getInstance(context, connectionService);
        }
        return handler;
    }
}
