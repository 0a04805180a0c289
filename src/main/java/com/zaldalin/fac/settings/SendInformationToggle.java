/*
 * Toggle for the send-information row. Its run method forwards the stored checked state to the
 * setAnalyticsEnabled method of owner.fragment.
 */
package com.zaldalin.fac.settings;

public class SendInformationToggle extends ToggleAction {

	public SendInformationToggle(SettingsRowFactory owner) {
		super(owner);
	}

	@Override
	public void run() {
		owner.fragment.setAnalyticsEnabled(checked);
	}

}
