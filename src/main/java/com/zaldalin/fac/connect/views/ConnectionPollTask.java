/*
 * Runs on a background thread started by WifiStateReceiver. Once a second, for up to 20 tries, it
 * polls the fragment's results until the first entry is connected and its SSID ends with the
 * selected network's SSID. On a match or a timeout it clears waitingForScan and moves the fragment
 * to WSDISPLAYRESULTS.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.utils.networking.WifiNetworkInfo;

import java.util.ArrayList;

// Waits up to 20 seconds for the selected network to appear as connected
class ConnectionPollTask implements Runnable{
    final WifiStateReceiver receiver;
    ConnectionPollTask(WifiStateReceiver wifiStateReceiver) {
        receiver = wifiStateReceiver;
    }

    @Override
    public void run() {
        for(int i = 0; i < 20; ++i) {
            // A null manager ends the poll at once and leaves both waitingForScan and state
            // unchanged.
            if (receiver.fragment.wifiConnectionManager == null) {
                return;
            }
            ArrayList<WifiNetworkInfo> wifiNetworkInfoArrayList = receiver.fragment.wifiConnectionManager.getResults();
            if ((wifiNetworkInfoArrayList != null) &&
                    (receiver.fragment.selectedNetwork != null) &&
                    (wifiNetworkInfoArrayList.size() > 0) &&
                    (wifiNetworkInfoArrayList.get(0).connected) &&
                    (wifiNetworkInfoArrayList.get(0).ssid.endsWith(receiver.fragment.selectedNetwork.ssid))) break;
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        receiver.fragment.waitingForScan = false;
        receiver.fragment.state = FragmentState.WSDISPLAYRESULTS;
    }
}
