/*
 * Runnable for the hybrid map-type row built by SettingsRowFactoryNoCoverage. Its run method calls
 * selectHybridMode on the fragment given to the constructor, which buildRows passes in as its f
 * argument, not on owner.fragment.
 */
package com.zaldalin.fac.settings;

import com.zaldalin.fac.settings.views.SettingsFragment;

class CompactMapTypeHybridAction implements Runnable {

    final SettingsRowFactoryNoCoverage owner;
    final SettingsFragment fragment;

    CompactMapTypeHybridAction(SettingsRowFactoryNoCoverage owner, SettingsFragment f) {
        this.owner = owner;
        this.fragment=f;
    }
    @Override
    public void run() {
        fragment.selectHybridMode();

    }

}
