/*
 * Runnable for the check-data-updates row. Its run method calls showFinderDialog on the owning
 * factory's fragment when the row is clicked.
 */
package com.zaldalin.fac.settings;

class CheckDataUpdatesAction implements Runnable {
	
	final SettingsRowFactory owner;

	CheckDataUpdatesAction(SettingsRowFactory owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.showFinderDialog();
	}
}
