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
		fragment.loading = true;
		fragment.setState(DeviceListState.LOADING);
		super.onPreExecute();
	};

	@Override
	protected Void doInBackground(Void... params) {

		// Set to null up front, so an exception leaves devices null.
		fragment.devices = null;

		try {
			fragment.devices = fragment.getClient().getDevices();

			if (fragment.devices != null) {
				DeviceDateComparator comparator = new DeviceDateComparator(
						fragment); 
				// Sorts the fragment's list in place on the background thread.
				Collections.sort(fragment.devices, comparator);
			}

		} catch (DeviceServiceException e) {
			e.printStackTrace();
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
		
		// A null list and a recorded error can both call showLoadError, so it may run twice.
		if (fragment.devices == null) {
			fragment.showLoadError();
		}

		if (this.error != null) {
			this.error.printStackTrace();
			fragment.showLoadError();
		} else if (fragment.visible) {
			fragment.setState(DeviceListState.DISPLAY_DEVICES);
		}

		fragment.loading = false;
	};
	
};
