/*
 * Callback for a cancelled connect dialog. It clears the activity's connectDialogShowing flag,
 * then resumes the current fragment, logging any exception from that resume instead of throwing
 * it.
 */
package com.zaldalin.fac.sidemenu;

import android.util.Log;

class ConnectCancelCallback implements MenuCallback {

    final SideMenuContainerActivity activity;

    ConnectCancelCallback(SideMenuContainerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void invoke() {

        this.activity.connectDialogShowing = false;

        try {

            this.activity.currentFragment.onResume();
        } catch (Exception e) {

            Log.d(this.activity.className, "onConnect cancel: resume error " + e.getLocalizedMessage());
        }
    }
}
