package com.zaldalin.fac.settings;

/**
 * Passes the switch state stored by ToggleListener to the fragment's analytics setting.
 */
public class SendInformationToggle extends ToggleAction {

	final SettingsRowFactory owner2;
	public SendInformationToggle(SettingsRowFactory owner) {
		super(owner);
		owner2 = owner;
	}

	@Override
	public void run() {
		owner2.fragment.setAnalyticsEnabled(checked);
	}

}
