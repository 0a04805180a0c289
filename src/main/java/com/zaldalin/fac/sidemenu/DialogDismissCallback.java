/*
 * Dismiss callback that clears the activity's dialogShowing flag and then calls onResume directly
 * on the current fragment.
 */
package com.zaldalin.fac.sidemenu;

class DialogDismissCallback implements MenuCallback {

    final SideMenuContainerActivity activity;

    DialogDismissCallback(SideMenuContainerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void invoke() {

        this.activity.dialogShowing = false;
        this.activity.currentFragment.onResume();
    }
}
