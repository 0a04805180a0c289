/*
 * Runnable that shows a non-cancelable confirmation naming the device to unregister; the OK and
 * cancel buttons each get a listener holding this runnable, and through it the fragment and the
 * device.
 */
package com.zaldalin.fac.connect.views;

import android.app.AlertDialog;

import de.telekom.hotspotpro.R;

import lcc.client.core.api.devices.model.DeviceCredentials;

class UnregisterConfirmDialog implements Runnable {

	final LCCDeviceManagementFragment fragment;
	final DeviceCredentials device;
	
	UnregisterConfirmDialog(LCCDeviceManagementFragment deviceManagementFragment, DeviceCredentials deviceCredentials){
		fragment = deviceManagementFragment;
		device = deviceCredentials;
	}
	
	@Override
	public void run() {
		// Needs the fragment to be attached, since both the builder and the message use
		// getActivity().
		AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
		
		builder.setCancelable(false);

		builder.setMessage(fragment.getActivity()
				.getString(R.string.lcc_unregistration_are_you_sure, this.device.name));
		builder.setPositiveButton(fragment.getString(android.R.string.ok),
				new UnregisterConfirmListener(this));
		builder.setNegativeButton(android.R.string.cancel,
				new UnregisterCancelListener(this));
		builder.create().show();
	}
	
}
