/*
 * Runnable for the manage-offline-datasets row built by SettingsRowFactoryNoCoverage. Its run
 * method calls openSideMenu on owner.fragment, which is read when the row is clicked.
 */
package com.zaldalin.fac.settings;

class CompactManageOfflineDatasetsAction implements Runnable {

    final SettingsRowFactoryNoCoverage owner;

    CompactManageOfflineDatasetsAction(SettingsRowFactoryNoCoverage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.openSideMenu();
    }
}
