/*
 * Runnable for the map map-type row built by SettingsRowFactoryNoCoverage. Its run method calls
 * selectMapMode on the fragment given to the constructor, which buildRows passes in as its f
 * argument, not on owner.fragment.
 */
package com.zaldalin.fac.settings;

import com.zaldalin.fac.settings.views.SettingsFragment;

class CompactMapTypeMapAction implements Runnable {

    final SettingsRowFactoryNoCoverage owner;
    final SettingsFragment fragment;

    CompactMapTypeMapAction(SettingsRowFactoryNoCoverage owner, SettingsFragment f) {
        this.owner = owner;
        this.fragment=f;
    }
    @Override
    public void run() {
        fragment.selectMapMode();

    }

}
