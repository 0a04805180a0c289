package com.zaldalin.fac.sidemenu;

import de.telekom.hotspotpro.R;

/**
 * Runs off the UI thread once the progress dialog shows; showMessage closes it and shows the text.
 */
class PrivacyPolicyLaunchTask implements Runnable {
    final PrivacyPolicyTask owner;

    PrivacyPolicyLaunchTask(PrivacyPolicyTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SideMenuContainerActivity activity = this.owner.owner.activity;
        activity.showMessage(activity.getString(R.string.legal_privacy_policy_text));
    }
}
