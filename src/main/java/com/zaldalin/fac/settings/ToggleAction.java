/*
 * Base class for switch actions. ToggleListener stores the new switch state through setChecked and
 * then calls run, which subclasses override to act on checked. The base run does nothing.
 */
package com.zaldalin.fac.settings;

public class ToggleAction implements Runnable {

	final SettingsRowFactory owner;
	/**
	 * Starts false and changes only through setChecked.
	 */
	boolean checked;
	
	public ToggleAction(SettingsRowFactory owner) {
		this.owner = owner;
		checked = false;
	}

	@Override
	public void run() {
		
	}

	public void setChecked(boolean isChecked) {
		checked = isChecked;
	}

}
