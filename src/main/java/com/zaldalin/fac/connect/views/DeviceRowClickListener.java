package com.zaldalin.fac.connect.views;

import android.view.View;

import lcc.client.core.api.devices.model.DeviceCredentials;

/**
 * Tapping a device row asks whether to unregister that device.
 */
class DeviceRowClickListener implements View.OnClickListener {

	final DeviceManagementAdapter adapter;
	/**
	 * The device of the tapped row, fixed when the listener is made.
	 */
	final DeviceCredentials device;

	DeviceRowClickListener(DeviceManagementAdapter deviceManagementAdapter, DeviceCredentials deviceCredentials) {
		adapter = deviceManagementAdapter;
		device = deviceCredentials;
	}

	@Override
	public void onClick(View view) {
		// Only asks; the device is deregistered later, when the question is confirmed.
		adapter.fragment.showUnregisterDialog(device);
	}
}
