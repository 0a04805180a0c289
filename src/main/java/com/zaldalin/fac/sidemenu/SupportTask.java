/*
 * Menu action that, only when the network is available, calls setBusy(false), shows a progress
 * dialog, and starts SupportLaunchTask on a new thread.
 */
package com.zaldalin.fac.sidemenu;

class SupportTask implements Runnable {

    final ExtendedSideMenuBuilder owner;

    SupportTask(ExtendedSideMenuBuilder owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        if (this.owner.activity.isNetworkAvailable()) {
            this.owner.activity.setBusy(false);
            this.owner.activity.showProgressDialog();
            new Thread(new SupportLaunchTask(this)).start();
        }
    }
}
