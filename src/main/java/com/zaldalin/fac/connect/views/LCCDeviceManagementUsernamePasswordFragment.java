/*
 * Changes device management to use LoadDevicesTask for loading and DeregisterUsernamePasswordTask
 * for removal. On close, the screen either hands the saved username and password to the container
 * or finishes the activity with a result code. Which way it goes depends on credentialsSaved and
 * isConnected().
 */
package com.zaldalin.fac.connect.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import lcc.client.core.api.devices.model.DeviceCredentials;

public class LCCDeviceManagementUsernamePasswordFragment extends LCCDeviceManagementFragment implements
		View.OnKeyListener {

	String username;
	String password;

	boolean credentialsSaved = false;

	@Override
	protected void deregister(DeviceCredentials creds) {
		new DeregisterUsernamePasswordTask(this, creds).execute(null, null);
	}

	@Override
	public void closeScreen() {
		// Set the credentials

		if (this.credentialsSaved) {
			if (this.isConnected()) {
				this.getConnectContainer().onRegistrationDone(username, password);
			} else {
				this.getActivity().setResult(8235);
				this.getActivity().finish();
			}
		} else {
			if (this.isConnected()) {
				this.getConnectContainer().hideUsernamePassword();
			} else {
				this.getActivity().setResult(1);
				this.getActivity().finish();
			}
		}
	}

	@Override
	protected void startLoading() {
		new LoadDevicesTask(this).execute(null, null);
	}

	public void handleBackKey() {
		// Unlike the overridden closeScreen, this path honours the finished flag.
		if (!this.finished) {
			this.closeScreen();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		this.handleBackKey();
		return true;
	}
}
