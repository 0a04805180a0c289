/*
 * Connects a row's Switch to its ToggleAction. On each change it records isChecked first and then
 * runs the action, so switching on calls setChecked(true) and then run.
 */
package com.zaldalin.fac.settings;

import android.widget.CompoundButton;

class ToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	final ToggleSetupAction toggleSetup;

	ToggleListener(ToggleSetupAction toggleSetup) {
		this.toggleSetup = toggleSetup;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The order matters here: run reads checked, so swapping these two lines would act on the
		// previous state.
		toggleSetup.toggle.setChecked(isChecked);
		toggleSetup.toggle.run();
	}

}
