/*
 * Loads the device list off the UI thread. onPreExecute sets the loading flag and shows the
 * LOADING state, and doInBackground fetches and sorts the devices into the fragment's shared list.
 * onPostExecute then reports a failure or shows the list, and clears the flag in both cases.
 */
package com.zaldalin.fac.connect.views;

import android.os.AsyncTask;

import lcc.client.core.api.devices.model.DeviceConnectionException;
import lcc.client.core.api.devices.model.DeviceResponseException;
import lcc.client.core.api.devices.model.DeviceServiceException;

import java.util.Collections;

class DeviceListLoader extends AsyncTask<Void, Void, Void> {
	
	final LCCDeviceManagementFragment fragment;
	Exception error = null;
	
	DeviceListLoader(LCCDeviceManagementFragment deviceManagementFragment){
		super();
		fragment = deviceManagementFragment;
	}

	@Override
	protected void onPreExecute() {
		fragment.loadingDevices = true;
		fragment.updateAdapter(DeviceManagementState.LOADING);
		super.onPreExecute();
	};

	@Override
	protected Void doInBackground(Void... params) {

		// Cleared first so that a fetch that throws leaves the list null, which onPostExecute
		// treats as a failure.
		fragment.devices = null;

		try {
			fragment.devices = fragment.getConnectionHelper().getDevices();

			if (fragment.devices != null) {
				DeviceDateComparator comparator = new DeviceDateComparator(
						fragment); 
				Collections.sort(fragment.devices, comparator);
			}

		} catch (DeviceServiceException e) {
			e.printStackTrace();
			// Any of the three device exceptions is kept here for onPostExecute to report.
			this.error = e;
		} catch (DeviceConnectionException e) {
			e.printStackTrace();
			this.error = e;
		} catch (DeviceResponseException e) {
			e.printStackTrace();
			this.error = e;
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);
		
		// A null list and a recorded error can both call onLoadFailed, so it may run twice.
		if (fragment.devices == null) {
			fragment.onLoadFailed();
		}

		if (this.error != null) {
			this.error.printStackTrace();
			fragment.onLoadFailed();
		} else if (fragment.resumed) {
			fragment.updateAdapter(DeviceManagementState.DISPLAY_DEVICES);
		}

		fragment.loadingDevices = false;
	};
	
};
