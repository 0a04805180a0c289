package com.zaldalin.fac.connect;

import android.support.v4.app.Fragment;

import com.zaldalin.fac.connect.views.LCCSettingsFragment;

/**
 * Phone host of the connect settings.
 */
public class LCCSettingsActivity extends LccPanelActivity {

    @Override
    protected Fragment createPanel() {
        return new LCCSettingsFragment();
    }
}
