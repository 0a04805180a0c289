/*
 * Turns Wi-Fi on or off from the network list switch, and asks the fragment to rescan only when
 * Wi-Fi is being enabled.
 */
package com.zaldalin.fac.connect.views;

import android.widget.CompoundButton;

class WifiToggleListener implements CompoundButton.OnCheckedChangeListener {
    final NetworkSelectionAdapter adapter;

    WifiToggleListener(NetworkSelectionAdapter networkSelectionAdapter) {
        adapter = networkSelectionAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        adapter.fragment.wifiManager.setWifiEnabled(state);
        if (state) {
            adapter.fragment.rescan();
        }
    }
}
