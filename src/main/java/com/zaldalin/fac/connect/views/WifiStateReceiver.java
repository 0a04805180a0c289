/*
 * Reacts to broadcasts for the network-selection fragment once the supplicant reports COMPLETED
 * while the fragment is associating. It then marks the selected network connected and starts a
 * ConnectionPollTask thread that waits for the results to confirm the connection.
 */
package com.zaldalin.fac.connect.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;

class WifiStateReceiver extends BroadcastReceiver {
    final LCCNetworkSelectionFragment fragment;

    WifiStateReceiver(LCCNetworkSelectionFragment lccNetworkSelectionFragment) {
        fragment = lccNetworkSelectionFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The waitingForScan flag allows only one poll thread at a time. It is set here and
        // cleared by ConnectionPollTask.
        if (
            fragment.wifiConnectionManager != null &&
            fragment.wifiManager != null &&
            fragment.state == FragmentState.WSASSOCIATING &&
            fragment.wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED &&
            !fragment.waitingForScan) {
                // The selected network may be null. The poll still starts but can then end only by
                // timing out after 20 tries.
                if (fragment.selectedNetwork != null) fragment.selectedNetwork.connected = true;
                fragment.waitingForScan = true;
                new Thread(new ConnectionPollTask(this)).start();
        }
    }
}
