/*
 * Menu action that acts only when the network is available: it calls setBusy(false), shows a
 * progress dialog, and starts LicenceAgreementLaunchTask on a new thread.
 */
package com.zaldalin.fac.sidemenu;

class LicenceAgreementTask implements Runnable {

    final ExtendedSideMenuBuilder owner;

    LicenceAgreementTask(ExtendedSideMenuBuilder owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        if (this.owner.activity.isNetworkAvailable()) {

            this.owner.activity.setBusy(false);
            this.owner.activity.showProgressDialog();
            new Thread(new LicenceAgreementLaunchTask(this)).start();
        }
    }
}
