/*
 * Shows a short toast that a connection to the SSID is starting; showConnectingNotification posts
 * it in place of a notification when the app is in the foreground.
 */
package com.zaldalin.fac.connect;

import com.zaldalin.fac.utils.ToastManager;

import de.telekom.hotspotpro.R;

class ConnectingToastTask implements Runnable {

    final WifiNotificationHandler owner;
    final String ssid;

    ConnectingToastTask(WifiNotificationHandler owner, String ssid) {
        this.owner = owner;
        this.ssid = ssid;
    }

    @Override
    public void run() {
        ToastManager.getInstance().show(owner.context, owner.context.getString(R.string.notification_connecting_to_, ssid), 0);
    }
}
