/*
 * When the dialog it listens to is cancelled, restores the settings fragment in the connect
 * container if the fragment reports a connection, and otherwise finishes the host activity.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class DeviceManagementCancelListener implements DialogInterface.OnCancelListener {

	final LCCDeviceManagementFragment fragment;
	
	DeviceManagementCancelListener(LCCDeviceManagementFragment deviceManagementFragment){
		this.fragment = deviceManagementFragment;
	}
	
	@Override
	public void onCancel(DialogInterface arg0) {
		if (this.fragment.isConnected()) {
			fragment.getConnectContainer().restoreSettingsFragment();
		} else {
			fragment.getActivity().finish();
		}

	}
};
