package com.zaldalin.fac.connect.views;

/**
 * States of the device management list.
 */
public enum DeviceManagementState {
	/**
	 * A device list is in one of these two states at any time.
	 */
	LOADING, DISPLAY_DEVICES
}
