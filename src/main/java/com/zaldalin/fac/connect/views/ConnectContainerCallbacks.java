/*
 * Routes the outcome of a connect or upgrade run to the container fragment. Progress text is shown
 * as it arrives. Success, failure and login-required each end the upgrade before showing any
 * follow-up UI.
 */
package com.zaldalin.fac.connect.views;

import de.telekom.hotspotpro.R;

import com.zaldalin.fac.connect.ConnectCallbacks;
import com.zaldalin.fac.connect.DeauthDialogHelper;

class ConnectContainerCallbacks implements ConnectCallbacks {
    final ConnectContainerFragment fragment;

    ConnectContainerCallbacks(ConnectContainerFragment connectContainerFragment) {
        fragment = connectContainerFragment;
    }

    @Override
    public void onSuccess() {
        // A failure to show the completion text is swallowed, so finishUpgrade(true) still runs.
        try {
            fragment.showProgress(fragment.appContext.getString(R.string.upgrade_completed));
        } catch (Exception e) {
            // Do nothing
        }
        fragment.finishUpgrade(true);
    }

    @Override
    public void onProgress(String msg) {
        fragment.showProgress(msg);
    }

    @Override
    public void onFailure() {
        // Failure is reported only while the fragment is resumed. Otherwise neither finishUpgrade
        // nor the dialog runs.
        if(fragment.isResumed) {
            fragment.finishUpgrade(false);
            fragment.activity.showDialog(fragment.getActivity().getString(R.string.upgrade_updates_failed),
                    new CancelWifiListener(this));
        }
    }

    @Override
    public void onLoginRequired() {
        fragment.finishUpgrade(false);
        DeauthDialogHelper.showDeauthDialog(
                fragment.activity,
                fragment.connectFragment);
    }
}
