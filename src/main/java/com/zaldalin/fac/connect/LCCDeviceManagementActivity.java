package com.zaldalin.fac.connect;

import android.support.v4.app.Fragment;

import com.zaldalin.fac.connect.views.LCCDeviceManagementFragment;
import com.zaldalin.fac.connect.views.LCCDeviceManagementUsernamePasswordFragment;

import de.telekom.hotspotpro.R;

/**
 * Phone host of device management. With the extra "USERNAME" (registration hit the device limit)
 * it shows the devices of the account being registered; the fragments set the result codes, that
 * one also when the user goes back.
 */
public class LCCDeviceManagementActivity extends LccPanelActivity {

    @Override
    protected Fragment createPanel() {
        // The extra defaults to false, so an intent without it opens plain device management.
        if (getIntent().getBooleanExtra("USERNAME", false)) {
            return new LCCDeviceManagementUsernamePasswordFragment();
        }
        return new LCCDeviceManagementFragment();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.lcc_activity_container);
        // This fragment handles back itself and sets the result; super is not called for it.
        if (fragment instanceof LCCDeviceManagementUsernamePasswordFragment) {
            ((LCCDeviceManagementUsernamePasswordFragment) fragment).handleBackKey();
        } else {
            super.onBackPressed();
        }
    }
}
