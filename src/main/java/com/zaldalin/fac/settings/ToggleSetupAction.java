/*
 * Runnable that createToggleRow posts with a delay. When run, it finds the row's Switch and
 * attaches a ToggleListener that holds this object and reaches toggle through it.
 */
package com.zaldalin.fac.settings;

import android.view.View;
import android.widget.Switch;

import de.telekom.hotspotpro.R;

class ToggleSetupAction implements Runnable {
	final SettingsRowFactory owner;
	final View view;
	/**
	 * ToggleListener reads this on every change, so a row keeps one action instance for as long as
	 * the listener exists.
	 */
	final ToggleAction toggle;

	ToggleSetupAction(SettingsRowFactory owner, View view, ToggleAction toggle) {
		this.owner = owner;
		this.view = view;
		this.toggle = toggle;
	}

	/**
	 * Throws a ClassCastException if settings_row_switch is not a Switch. Throws a
	 * NullPointerException if the row has no view with that id.
	 */
	@Override
	public void run() {
		((Switch)view.findViewById(R.id.settings_row_switch)).setOnCheckedChangeListener(new ToggleListener(this));
	}
}
