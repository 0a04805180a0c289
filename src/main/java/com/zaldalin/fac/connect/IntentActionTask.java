/*
 * Dispatches one broadcast intent on the thread that handleIntent starts for it, checking each
 * action separately. clearAllNotifications cancels both notifications, a supplicant change runs
 * checkConnectionState, and a Wi-Fi state change runs onWifiDisabled. Scan results run
 * scanForSupportedNetwork only when isRecentlyConnected is false, so no available-network offer
 * appears within the hour after the stored dismiss time.
 */
package com.zaldalin.fac.connect;

import android.content.Intent;
import android.net.wifi.WifiManager;

class IntentActionTask implements Runnable {

    final WifiNotificationHandler owner;
    final Intent intent;

    IntentActionTask(WifiNotificationHandler owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {

        if (intent.getAction().equals("clearAllNotifications")) {
            owner.cancelConnectionNotification();
            owner.cancelAvailableNotification();
        }

        if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            owner.checkConnectionState();
        }

        if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            owner.onWifiDisabled();
        }

        if (!owner.isRecentlyConnected()) {
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                owner.scanForSupportedNetwork();
            }
        }

    }
}
