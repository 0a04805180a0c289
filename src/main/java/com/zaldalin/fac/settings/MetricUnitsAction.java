/*
 * Runnable for the metric-units row built by SettingsRowFactory. Its run method calls
 * selectMetricUnits on the fragment passed to the constructor, which buildRows supplies as its f
 * argument rather than owner.fragment.
 */
package com.zaldalin.fac.settings;

import com.zaldalin.fac.settings.views.SettingsFragment;

class MetricUnitsAction implements Runnable {
	
	final SettingsRowFactory owner;
	final SettingsFragment fragment;

	MetricUnitsAction(SettingsRowFactory owner, SettingsFragment f) {
		this.owner = owner;
		this.fragment=f;
	}
	@Override
	public void run() {
		fragment.selectMetricUnits();
		
	}

}
