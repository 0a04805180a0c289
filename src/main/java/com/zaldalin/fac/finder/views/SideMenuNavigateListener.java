/*
 * On a dialog button press, hides the task fragment's progress indicator and opens the host
 * activity's side menu. The host must be a SideMenuContainerActivity, or the cast throws.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

class SideMenuNavigateListener implements DialogInterface.OnClickListener {

    final LocationFetchTask task;

    SideMenuNavigateListener(LocationFetchTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.fragment.hideProgress();
        SideMenuContainerActivity parent = (SideMenuContainerActivity) task.fragment.getActivity();
        parent.openSideMenu();
    }
}
