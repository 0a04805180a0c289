/*
 * Runnable that toggles the side menu on the current fragment only when it is a FinderFragment;
 * for any other fragment, or null, it does nothing.
 */
package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.finder.views.FinderFragment;

class FinderRefreshTask implements Runnable {

    final SideMenuContainerActivity activity;

    FinderRefreshTask(SideMenuContainerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        if (this.activity.currentFragment instanceof FinderFragment) {

            ((FinderFragment) this.activity.currentFragment).toggleSideMenu();
        }
    }
}
