/*
 * Runnable that SettingsRowFactoryNoCoverage attaches to its check-data-updates row. Its run
 * method reads owner.fragment at click time and calls showFinderDialog on it.
 */
package com.zaldalin.fac.settings;

class CompactCheckDataUpdatesAction implements Runnable {

    final SettingsRowFactoryNoCoverage owner;

    CompactCheckDataUpdatesAction(SettingsRowFactoryNoCoverage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.showFinderDialog();
    }
}
