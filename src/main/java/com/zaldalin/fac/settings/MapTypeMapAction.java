/*
 * Runnable for the map map-type row built by SettingsRowFactory. Its run method calls
 * selectMapMode on the fragment passed to the constructor, which buildRows supplies as its f
 * argument rather than owner.fragment.
 */
package com.zaldalin.fac.settings;

import com.zaldalin.fac.settings.views.SettingsFragment;

class MapTypeMapAction implements Runnable {
	
	final SettingsRowFactory owner;
	final SettingsFragment fragment;

	MapTypeMapAction(SettingsRowFactory owner, SettingsFragment f) {
		this.owner = owner;
		this.fragment=f;
	}
	@Override
	public void run() {
		fragment.selectMapMode();
		
	}

}
