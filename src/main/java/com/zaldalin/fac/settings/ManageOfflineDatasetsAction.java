/*
 * Runnable for the manage-offline-datasets row. Its run method calls openSideMenu on
 * owner.fragment when the row is clicked.
 */
package com.zaldalin.fac.settings;

class ManageOfflineDatasetsAction implements Runnable {
	
	final SettingsRowFactory owner;

	ManageOfflineDatasetsAction(SettingsRowFactory owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.openSideMenu();
	}
}
