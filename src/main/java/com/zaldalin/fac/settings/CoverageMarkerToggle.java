package com.zaldalin.fac.settings;

/**
 * Passes the stored switch state to the fragment's coverage marker preference.
 */
public class CoverageMarkerToggle extends ToggleAction {
	final SettingsRowFactory owner3;
	public CoverageMarkerToggle(SettingsRowFactory owner) {
		super(owner);
		owner3 = owner;
	}

	@Override
	public void run() {
		owner3.fragment.setPreferenceEnabled(checked);
	}
}
