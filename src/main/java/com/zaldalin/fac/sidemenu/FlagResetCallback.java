/*
 * Callback that clears the activity's flagDialogShowing flag and then calls onResume directly on
 * the current fragment.
 */
package com.zaldalin.fac.sidemenu;

class FlagResetCallback implements MenuCallback {

    final SideMenuContainerActivity activity;

    FlagResetCallback(SideMenuContainerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void invoke() {

        this.activity.flagDialogShowing = false;
        this.activity.currentFragment.onResume();
    }
}
