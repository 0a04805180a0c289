package com.zaldalin.fac.connect.views;

import de.telekom.hotspotpro.R;

import com.zaldalin.fac.connect.ConnectCallbacks;
import com.zaldalin.fac.connect.DeauthDialogHelper;

/**
 * Routes connection and upgrade events from ConnectCallbacks to the container fragment.
 */
class ConnectContainerCallbacks implements ConnectCallbacks {
    final ConnectContainerFragment fragment;

    ConnectContainerCallbacks(ConnectContainerFragment connectContainerFragment) {
        fragment = connectContainerFragment;
    }

    @Override
    public void onUpgradeCompleted() {
        // Showing the message may fail; finishUpgrade(true) still runs either way.
        try {
            fragment.showUpgradeMessage(fragment.appContext.getString(R.string.upgrade_completed));
        } catch (Exception e) {
            // Do nothing
        }
        fragment.finishUpgrade(true);
    }

    @Override
    public void onUpgradeMessage(String msg) {
        fragment.showUpgradeMessage(msg);
    }

    @Override
    public void onUpgradeFailed() {
        // Nothing happens, not even finishUpgrade, while the fragment is inactive.
        if(fragment.active) {
            fragment.finishUpgrade(false);
            fragment.dialogHelper.showMessage(fragment.getActivity().getString(R.string.upgrade_updates_failed),
                    new CancelWifiListener(this));
        }
    }

    @Override
    public void onConnectFinished() {
        // Upgrade state is closed as unsuccessful before the deauth dialog is shown.
        fragment.finishUpgrade(false);
        DeauthDialogHelper.showDeauthDialog(
                fragment.hostActivity,
                fragment.connectionManager);
    }
}
