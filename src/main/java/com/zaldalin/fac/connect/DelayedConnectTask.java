/*
 * Runnable that startConnect runs on a new thread to call connectInBackground for the given SSID.
 */
package com.zaldalin.fac.connect;

class DelayedConnectTask implements Runnable {

    final WifiNotificationHandler owner;
    final String ssid;

    DelayedConnectTask(WifiNotificationHandler owner, String ssid) {
        this.owner = owner;
        this.ssid = ssid;
    }

    @Override
    public void run() {

        owner.connectInBackground(ssid);

    }
}
