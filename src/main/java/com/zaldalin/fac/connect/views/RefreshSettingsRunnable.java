/*
 * Calls the settings fragment's onMenuSelected when run, so it can be posted to re-trigger that
 * handler later.
 */
package com.zaldalin.fac.connect.views;

class RefreshSettingsRunnable implements Runnable {
    final LCCSettingsFragment fragment;

    RefreshSettingsRunnable(LCCSettingsFragment lccSettingsFragment) {
        fragment = lccSettingsFragment;
    }

    @Override
    public void run() {
        fragment.onMenuSelected();
    }
}
