/*
 * Shows a short toast naming the connected SSID; showConnectedNotification posts it to the owner's
 * UI handler when the app is in the foreground.
 */
package com.zaldalin.fac.connect;

import com.zaldalin.fac.utils.ToastManager;

import de.telekom.hotspotpro.R;

class ConnectedToastTask implements Runnable {

    final WifiNotificationHandler owner;
    final String ssid;

    ConnectedToastTask(WifiNotificationHandler owner, String ssid) {
        this.owner = owner;
        this.ssid = ssid;
    }

    @Override
    public void run() {
        ToastManager.getInstance().show(owner.context.getApplicationContext(), owner.context.getString(R.string.notification_connected_to_, ssid), 0);
    }
}
