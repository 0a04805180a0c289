/*
 * Runnable that SettingsRowFactoryNoCoverage attaches to its clear-search-history row. Its run
 * method reads owner.fragment at click time and calls clearSearchHistory on that fragment.
 */
package com.zaldalin.fac.settings;

class CompactClearSearchHistoryAction implements Runnable {

    final SettingsRowFactoryNoCoverage owner;

    CompactClearSearchHistoryAction(SettingsRowFactoryNoCoverage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.clearSearchHistory();
    }
}
