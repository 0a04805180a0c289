package com.zaldalin.fac.sidemenu;

import de.telekom.hotspotpro.R;

/**
 * Runs off the UI thread once the progress dialog shows; showMessage closes it and shows the text.
 */
class LicenceAgreementLaunchTask implements Runnable {
    final LicenceAgreementTask owner;

    LicenceAgreementLaunchTask(LicenceAgreementTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SideMenuContainerActivity activity = this.owner.owner.activity;
        activity.showMessage(activity.getString(R.string.legal_licence_agreement_text));
    }
}
