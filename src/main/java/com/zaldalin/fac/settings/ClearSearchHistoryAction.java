/*
 * Runnable for the clear-search-history row. Its run method calls clearSearchHistory on the owning
 * factory's fragment, which is read at click time.
 */
package com.zaldalin.fac.settings;

class ClearSearchHistoryAction implements Runnable {
	
	final SettingsRowFactory owner;

	ClearSearchHistoryAction(SettingsRowFactory owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.clearSearchHistory();
	}
}
