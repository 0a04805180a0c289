/*
 * Toggle for the coverage-marker row. Its run method passes the stored checked state to the
 * setPreferenceEnabled method of owner.fragment.
 */
package com.zaldalin.fac.settings;

public class CoverageMarkerToggle extends ToggleAction {
	public CoverageMarkerToggle(SettingsRowFactory owner) {
		super(owner);
	}

	@Override
	public void run() {
		owner.fragment.setPreferenceEnabled(checked);
	}
}
