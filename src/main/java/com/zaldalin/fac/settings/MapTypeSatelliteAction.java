/*
 * Runnable for the satellite map-type row built by SettingsRowFactory. Its run method calls
 * selectSatelliteMode on the fragment passed to the constructor, which buildRows supplies as its f
 * argument rather than owner.fragment.
 */
package com.zaldalin.fac.settings;

import com.zaldalin.fac.settings.views.SettingsFragment;

class MapTypeSatelliteAction implements Runnable {
	
	final SettingsRowFactory owner;
	final SettingsFragment fragment;

	MapTypeSatelliteAction(SettingsRowFactory owner, SettingsFragment f) {
		this.owner = owner;
		this.fragment=f;
	}
	@Override
	public void run() {
		fragment.selectSatelliteMode();
		
	}

}
