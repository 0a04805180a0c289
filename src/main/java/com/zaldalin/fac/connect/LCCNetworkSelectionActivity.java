package com.zaldalin.fac.connect;

import android.support.v4.app.Fragment;

import com.zaldalin.fac.connect.views.LCCNetworkSelectionFragment;

/**
 * Phone host of the Wi-Fi network selection.
 */
public class LCCNetworkSelectionActivity extends LccPanelActivity {

    @Override
    protected Fragment createPanel() {
        return new LCCNetworkSelectionFragment();
    }
}
