package com.zaldalin.fac.connect;

import android.support.v4.app.Fragment;

import com.zaldalin.fac.connect.views.LCCNetworkStatusFragment;

/**
 * Phone host of the network status details.
 */
public class LCCNetworkStatusActivity extends LccPanelActivity {

    @Override
    protected Fragment createPanel() {
        return new LCCNetworkStatusFragment();
    }
}
