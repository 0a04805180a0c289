/*
 * Runnable for the hybrid map-type row built by SettingsRowFactory. Its run method calls
 * selectHybridMode on the fragment passed to the constructor, which buildRows supplies as its f
 * argument rather than owner.fragment.
 */
package com.zaldalin.fac.settings;

import com.zaldalin.fac.settings.views.SettingsFragment;

class MapTypeHybridAction implements Runnable {
	
	final SettingsRowFactory owner;
	final SettingsFragment fragment;

	MapTypeHybridAction(SettingsRowFactory owner, SettingsFragment f) {
		this.owner = owner;
		this.fragment=f;
	}
	@Override
	public void run() {
		fragment.selectHybridMode();
		
	}

}
