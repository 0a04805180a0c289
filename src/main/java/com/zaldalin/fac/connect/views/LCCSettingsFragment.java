/*
 * Settings screen whose list rows come from SettingsRowProvider. The device management, update and
 * submit logs actions pass through a shared one-shot actionPending gate: onResume and
 * enableActions open it, onPause closes it, and each action first checks for internet. When
 * connected, actions and progress go through the connect container; otherwise they use separate
 * activities or the fragment's own dialog.
 */
package com.zaldalin.fac.connect.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.ConnectController;
import com.zaldalin.fac.connect.DeauthDialogHelper;
import com.zaldalin.fac.connect.LCCDeviceManagementActivity;
import com.zaldalin.fac.connect.LCCSubmitLogsActivity;
import com.zaldalin.fac.connect.SettingsRowProvider;
import com.zaldalin.fac.connect.rows.ActionItem;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class LCCSettingsFragment extends BaseConnectFragment {

	ListView deviceList;

	SettingsManager settingsManager;

	/**
	 * Activity cached from onResume until onDestroy; once it is null, hideProgressOnUi does
	 * nothing and onPause skips saving.
	 */
	private Activity activity;

	/**
	 * One-shot gate for the actions: a tap consumes it, so a second tap before it is reopened does
	 * nothing, and a failed internet check reopens it so the user can retry.
	 */
	boolean actionPending = false;

	private void refreshDeviceList() {

		ArrayList<ActionItem> deviceRowModels = SettingsRowProvider.getInstance()
				.buildItems(this);

		if (getActivity() != null) {
			// A new adapter is set on every refresh, but only while attached.
			SettingsAdapter adapter = new SettingsAdapter(this, getActivity(),
					-1, deviceRowModels);
			deviceList.setAdapter(adapter);
		}

	}

	private void openDeviceManagement() {
		startActivityForResult((new Intent(getActivity(),
				LCCDeviceManagementActivity.class)), 100);
	}

	private void openSubmitLogs() {
		startActivity((new Intent(getActivity(), LCCSubmitLogsActivity.class)));
	}

	/**
	 * Posts hideProgress to the UI thread through the cached activity, so it does nothing after
	 * onDestroy.
	 */
	private void hideProgressOnUi() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					hideProgress();
				}

			});
		}
	}

	public void setVerboseLogging(boolean verbose) {

		settingsManager.setLccAutoConnect(verbose);

	}

	/**
	 * When connected, the container shows the progress message; otherwise the fragment's own
	 * dialog shows it.
	 */
	public void showStatusMessage(String message) {

		if (isConnected()) {
			getConnectContainer().showProgress(
					message);
		} else {
			showDialog(message);
		}

	}

	public void setLoggingEnabled(boolean enabled) {

		settingsManager.setLoggingEnabled(enabled);

	}

	public void onDeviceManagementClicked() {

		// For example, resume opens the gate, a tap without internet shows a message and reopens
		// it, and the next tap with internet proceeds.
		if (actionPending) {
			actionPending = false;

			if (!AsyncConnectionCheck.getInstance(getActivity()
					.getApplicationContext()).isConnected()) {

				baseActivity.showMessage(
						this.getString(R.string.an_internet_connection_is_needed_before_launching_dm));

				this.actionPending = true;

				return;
			}

			// When connected, device management opens inside the container; otherwise it opens as
			// a separate activity.
			if (isConnected()) {
				getConnectContainer().showDeviceManagement();
			} else {
				openDeviceManagement();
			}
		}

	}

	public void onUpdateClicked() {

		if (actionPending) {
			actionPending = false;

			if (!AsyncConnectionCheck.getInstance(getActivity()
					.getApplicationContext()).isConnected()) {

				baseActivity.showMessage(
						this.getString(R.string.an_internet_connection_is_needed_before_launching_update));

				this.actionPending = true;

				return;
			}

			// The gate stays closed until enableActions or the next onResume, so repeat taps
			// during the update are ignored.
			showStatusMessage(getActivity().getString(
					R.string.downloading_data));
			ConnectController.getInstance().startSettings(this);

		}

	}

	public void onMenuSelected() {
		if (isConnected()) {
			getConnectContainer().handleBack();
		} else {
			hideProgress();
		}
	}

	public void onSubmitLogsClicked() {

		if (actionPending) {
			actionPending = false;

			if (!AsyncConnectionCheck.getInstance(getActivity()
					.getApplicationContext()).isConnected()) {

				baseActivity.showMessage(
						this.getString(R.string.an_internet_connection_is_needed_before_launching_logs));

				this.actionPending = true;

				return;
			}

			if (isConnected()) {
				getConnectContainer().showSubmitLogs();
			} else {
				openSubmitLogs();
			}
		}

	}

	public void onUpdateFailed() {
		if (baseActivity != null) {
			baseActivity.showMessage(baseActivity.getString(
					R.string.update_failed));
		}

		hideProgressOnUi();
	}

	public void onUpdateFinished() {
		hideProgressOnUi();

	}

	public void promptLogin() {
		DeauthDialogHelper.showDeauthDialog((BaseActivity) getActivity(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.lcc_settings_fragment_layout,
				null);

		deviceList = (ListView) view.findViewById(R.id.lcc_settings_list_view);

		settingsManager = SettingsManager.getInstance(getActivity());

		return view;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		activity = null;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Settings are saved only if onCreateView has set the manager and onResume has cached the
		// activity.
		if (settingsManager != null && activity != null) {
			settingsManager.saveUserSettings(getActivity());
		}

		actionPending = false;

	}

	@Override
	public void onResume() {

		// The activity is cached and the gate opened before anything else, and super.onResume runs
		// last.
		activity = getActivity();
		actionPending = true;

		if (isConnected()) {
			getConnectContainer().setTitleText(
					getString(R.string.side_menu_child_settings));
		}

		refreshDeviceList();

		ConnectController.getInstance().setSettingsFragment(this);

		AnalyticsEvents.getInstance(getActivity()).trackScreen("Connect Settings");
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void enableActions() {
		this.actionPending = true;
	}

}
