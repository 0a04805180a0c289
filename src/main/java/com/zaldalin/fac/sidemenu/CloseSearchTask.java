/*
 * Runnable that collapses the search on the given activity each time it is run.
 */
package com.zaldalin.fac.sidemenu;

class CloseSearchTask implements Runnable {

    final SideMenuContainerActivity activity;

    CloseSearchTask(SideMenuContainerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        this.activity.collapseSearch();
    }
}
