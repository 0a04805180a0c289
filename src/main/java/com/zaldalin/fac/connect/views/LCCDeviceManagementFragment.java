/*
 * Handles the device management screen. Its deregistration runs in DeregisterDeviceTask, and the
 * confirmation dialog is posted to the UI thread. updateAdapter turns a DeviceManagementState and
 * the devices field into list items via DeviceListFactory, then fills the adapter or replaces it.
 * Closing, progress and errors branch on isConnected(): when it is true, the
 * ConnectContainerFragment is used; otherwise the activity shows dialogs or finishes with a result
 * code.
 */
package com.zaldalin.fac.connect.views;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaldalin.fac.connect.ConnectLauncher;
import com.zaldalin.fac.connect.DeviceListFactory;
import com.zaldalin.fac.connect.rows.ListItem;

import de.telekom.hotspotpro.R;

import lcc.client.core.api.devices.model.DeviceCredentials;

import java.util.ArrayList;

/**
 * Device management list; loads devices on every resume and rebuilds its rows from
 * DeviceManagementState.
 */
public class LCCDeviceManagementFragment extends BaseConnectFragment {

	ListView listView;

	DeviceListLoader loader;

	DeviceManagementAdapter adapter;

	boolean resumed = false;
	boolean finished = false;
	/**
	 * Set while a deregistration runs; the container then keeps this screen open.
	 */
	boolean busy = false;

	ArrayList<DeviceCredentials> devices = null;
	boolean loadingDevices = false;

	protected void showUnregisterDialog(DeviceCredentials creds) {

		// Have to run this on the UI thread, or it fails
		this.getActivity().runOnUiThread(new UnregisterConfirmDialog(this, creds));
	}

	/**
	 * Skips the update when the fragment is detached from its activity. A null or empty item list
	 * leaves the current list unchanged.
	 */
	protected void updateAdapter(DeviceManagementState state) {

		if (this.getActivity() != null) {

			DeviceListFactory factory = DeviceListFactory.create(this.getActivity().getApplicationContext());
			ArrayList<ListItem> newData = factory.buildItems(state, this.devices);

			if (newData == null || newData.size() == 0) {
				Log.d("LCCDeviceManagementFragment", "All models are null");
			} else {

				if (adapter == null) {
					adapter = new DeviceManagementAdapter(this, getActivity(), -1, newData);
					// A new adapter is attached only while resumed and after the view exists.
					// Otherwise onResume attaches it later.
					if (resumed && this.listView != null) {
						this.listView.setAdapter(adapter);
					}
				} else {
					try {
						adapter.clear();
						adapter.addAll(newData);
						adapter.notifyDataSetChanged();
					} catch (Throwable t) {
						adapter = new DeviceManagementAdapter(this, getActivity(), -1, newData);
						this.listView.setAdapter(adapter);
					}
				}

			}
		}
	}

	protected void deregister(DeviceCredentials creds) {
		new DeregisterDeviceTask(this, creds).execute(null, null);
	}

	protected void deregisterByName(String username) {
		if (isConnected()) {
			this.getConnectContainer().showProgress(username);
		} else {
			this.showDialog(username);
		}
	}

	public void closeScreen() {
		// Does nothing once finished is set. It clears the SSID and password held in
		// ConnectLauncher before leaving.
		if (!this.finished) {
			ConnectLauncher.setSsid("");
			ConnectLauncher.setPassword("");
			if (this.isConnected()) {
				this.getConnectContainer().hideDeviceManagementAndSettings();
			} else {
				this.getActivity().setResult(3456);
				this.getActivity().finish();
			}
		}
	}

	protected void onLoadFailed() {
		// The failure dialog appears only while resumed, but loadingDevices is reset in every
		// case.
		if (this.resumed) {
			this.baseActivity.showDialog(this.getActivity().getString(R.string.lcc_device_management_failed),
					new DeviceManagementCancelListener(this));
		}
		this.loadingDevices = false;
	}

	protected void startLoading() {
		loader = new DeviceListLoader(this);
		loader.execute(null, null);
	}

	protected void hideLoadingState() {
		if (this.isConnected()) {
			this.getConnectContainer().hideProgress(false);
		} else {
			this.hideProgress();
		}
	}

	public boolean isFinished() {
		return this.finished;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View layout = inflater.inflate(R.layout.lcc_network_select_fragment_layout, null);
		this.listView = (ListView) layout.findViewById(R.id.network_selection_list);
		return layout;
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;

		if (this.loader != null) {
			// Cancels the running load with interruption, so its result is not delivered after the
			// screen leaves.
			loader.cancel(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;

		// Re-attaches an adapter that updateAdapter built while the screen was not resumed.
		if (this.adapter != null && this.listView != null && this.listView.getAdapter() != this.adapter) {
			this.listView.setAdapter(this.adapter);
		}

		if (this.isConnected()) {
			this.getConnectContainer().setTitleText(getString(R.string.device_management));
		}

		this.startLoading();
	}

}
