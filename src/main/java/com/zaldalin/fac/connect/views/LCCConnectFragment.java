/*
 * Shows the connect screen, a list of status rows built by ConnectionRowsFactory from the current
 * ConnectionState and SSID. Tapping the SSID row opens network selection, and tapping an enabled
 * status row opens its detail page. Each setState call records the state in ConnectLauncher and
 * starts a background UpdateRunnable thread. updateAdapter pushes new rows to the list on the UI
 * thread, but only while the fragment is active and only when the rows changed. onResume either
 * connects to a pending SSID from ConnectLauncher or asks for the connection state, then starts a
 * timer that onPause cancels. The Wi-Fi and connectivity receiver lives from onCreate to
 * onDestroy.
 */
package com.zaldalin.fac.connect.views;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.ConnectLauncher;
import com.zaldalin.fac.connect.ConnectionFailureHandler;
import com.zaldalin.fac.connect.ConnectionRowsFactory;
import com.zaldalin.fac.connect.DeltaUpdateChecker;
import com.zaldalin.fac.connect.NetworkAuthenticator;
import com.zaldalin.fac.connect.WifiNotificationHandler;
import com.zaldalin.fac.connect.rows.RowModel;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.fac.utils.sites.StringUtils;

import de.telekom.hotspotpro.R;


import java.util.ArrayList;
import java.util.Timer;

public class LCCConnectFragment extends BaseConnectFragment implements OnItemClickListener {
	hotspot.wispr.client.sdk.connection.common.ConnectionState connectionState;
	String ssid;
	public boolean pendingConnect = false;
	public boolean active = false;
	public boolean inputLocked = false;
	Activity activity;

	/**
	 * Both flags are static, so they keep their values across new instances of this screen.
	 * deferConnect starts true so that onResume can skip the first pending connect made while not
	 * connected.
	 */
	static boolean connectPending = false;
	static boolean deferConnect = true;
	/**
	 * Static, so a new screen knows that an authentication started by an earlier one still runs.
	 */
	static boolean authenticating = false;

	/* Timer to refresh the screen */
	Timer timer;
	ConnectTimeoutTask timeoutTask;

	ListView networkList;
	WifiManager wifiManager;
	ConnectAdapter adapter;
	ArrayList<RowModel> rows = null;
	NetworkChangeReceiver stateReceiver;

	/**
	 * The screen starts in LOADING until onResume or a callback sets a real state.
	 */
	ConnectionState state = ConnectionState.LOADING;

	AsyncConnectionCheck connectionCheck;
	ConnectionFailureHandler failureHandler;

	boolean refreshing = false;
	boolean updateSucceeded = true;
	boolean registering = false;
	boolean createdByContainer = false;
	boolean hidden = false;
	boolean restorePrevious = false;

	public void setRestorePrevious(boolean restorePrevious) {
		this.restorePrevious = restorePrevious;
	}

	/**
	 * The connect page has nothing to go back to, so the host handles back.
	 */
	public boolean handleBack() {
		return false;
	}

	/**
	 * Stores the row in ConnectLauncher, where LCCNetworkStatusFragment reads it to build its
	 * detail list. It also locks input, so further taps are ignored until onResume unlocks them.
	 */
	private void selectRow(RowModel row) {
		inputLocked = true;
		ConnectLauncher.setRow(row);
		getConnectContainer().showNetworkStatus();
	}

	/**
	 * Starts a new UpdateRunnable thread on every call. An exception from starting that thread is
	 * printed and not rethrown, so the state change still stands.
	 */
	void setState(ConnectionState newState) {
		this.state = newState;
		ConnectLauncher.setState(newState);

		try {
			startUpdateThread();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the UI to the connecting state and starts authenticating with the
	 * given network.
	 */
	final void connect(String ssid) {
		this.activity = getActivity();

		// Keeps the warning flavour of the state: CAN_CONNECT_WARN becomes CONNECTING_WARN, and
		// any other state becomes plain CONNECTING.
		if (this.state == ConnectionState.CAN_CONNECT_WARN) {
			this.setState(ConnectionState.CONNECTING_WARN);
		} else {
			this.setState(ConnectionState.CONNECTING);
		}

		LCCConnectFragment.connectPending = true;

		NetworkAuthenticator.getInstance(getActivity()).authenticate(ssid, true, new AuthenticateCallback(this));
	}

	final void disconnect(String ssid) {
		this.activity = this.getActivity();
		this.setState(ConnectionState.DISCONNECTING);

		Log.d("LCCConnectFragment", "Calling performDeauthenticateWithNetwork");
		this.getConnectionHelper().deauthenticate(ssid, new DeauthenticateCallback(this));
	}

	final void startRefresh() {
		Thread thread = new Thread(new RefreshStateRunnable(this));
		thread.start();
	}

	final void checkForUpdates() {
		DeltaUpdateChecker deltaUpdateChecker = new DeltaUpdateChecker();
		deltaUpdateChecker.startDeltaUpdate(this.getConnectionHelper(), this.connectionState, this.getActivity());
	}

	/**
	 * Does nothing while paused. The first call always rebuilds, because rows starts as null and a
	 * built list never equals null.
	 */
	final void updateAdapter() {
		if (this.active) {
			ArrayList<RowModel> newRowData = ConnectionRowsFactory.create((BaseActivity) this.getActivity())
			        .buildRows(state, ssid, this.getActivity());
			if (!newRowData.equals(this.rows)) {
				this.rows = newRowData;

				// A new adapter is made when none exists or when the list has none, for example
				// after the view was inflated again. Otherwise the existing adapter is only
				// refreshed, and either step is posted to the UI thread.
				if (this.adapter == null || this.networkList.getAdapter() == null) {
					this.adapter = new ConnectAdapter(this, getActivity(), -1, this.rows);
					this.getActivity().runOnUiThread(new ConnectSetAdapterRunnable(this));
				} else {
					this.getActivity().runOnUiThread(new RefreshAdapterRunnable(this));
				}
			}
		}
	}

	private void showSsidEditor() {
		this.inputLocked = true;
		this.getConnectContainer().showNetworkSelection();
	}

	public void setUpdateSucceeded(boolean doesUpdateSucceed) {
		this.updateSucceeded = doesUpdateSucceed;
	}

	@Override
	public ConnectContainerFragment getConnectContainer() {
		// Casts the parent fragment, so this screen must be hosted inside a
		// ConnectContainerFragment, or the cast throws.
		return (ConnectContainerFragment) this.getParentFragment();
	}

	public void startScanThread() {
		Thread t = new Thread(new ConnectRegistrationRunnable(this));
		t.start();
	}

	public void startUpdateThread() {
		Thread t = new Thread(new UpdateRunnable(this));
		t.start();
	}

	public boolean isRegistering() {
		return false;
	}

	public void refreshContainer() {
		this.getConnectContainer().refreshSideMenu();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The receiver is registered on the activity here and must be unregistered in onDestroy,
		// or it leaks.
		failureHandler = ConnectionFailureHandler.getInstance();
		wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);

		// Create our receiver, which recieves Wifi state changed messages
		stateReceiver = new NetworkChangeReceiver(this);
		IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(stateReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.lcc_connect_fragment_layout, null);
		this.networkList = (ListView) layout.findViewById(R.id.networking_listview);
		this.networkList.setOnItemClickListener(this);

		this.refreshContainer();
		return layout;
	}

	@Override
	public void onDestroy() {

		if (stateReceiver != null) {
			try {
				// Unregister errors are swallowed, and the field is cleared either way, so a
				// second call does nothing.
				getActivity().unregisterReceiver(stateReceiver);
			} catch (final Exception e) {
			} finally {
				stateReceiver = null;
			}
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are dropped while input is locked by selectRow, showSsidEditor or onPause. Only
		// SSID rows and enabled NETWORK_STATUS rows react.
		if (!this.inputLocked) {
			RowModel row = this.adapter.getItem(position);
			switch (row.getType()) {
			case SSID:
				this.showSsidEditor();
				break;
			case NETWORK_STATUS:
				if (row.isEnabled()) {
					selectRow(row);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Cancelling the timer and its task here stops the 5-second refresh from firing while the
		// screen is paused.
		if (this.timer != null) {
			timer.cancel();
			timer = null;
		}

		if (this.timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}

		this.active = false;
		this.inputLocked = true;
	}

	@Override
	public void onResume() {

		super.onResume();

		startScanThread();
		active = true;
		inputLocked = false;

		// See if we have something pending
		String ssid = ConnectLauncher.getPendingSsid();
		// A pending connect needs both the ConnectLauncher flag and a non-blank SSID; otherwise
		// the normal state check below runs.
		if (ConnectLauncher.isPendingConnect() && !StringUtils.isAnyBlank(new String[] { ssid })) {
			LCCConnectFragment.connectPending = true;

			// For example, on the first resume with deferConnect true and no connection, the flag
			// is set to false and the method returns. That early return also skips the title, the
			// timer and analytics. The next resume finds the flag false, resets it to true and
			// goes on to connect.
			if (!LCCConnectFragment.deferConnect || this.isConnected()) {
				LCCConnectFragment.deferConnect = true;
			} else {
				// Skip the first pending connect while not connected
				LCCConnectFragment.deferConnect = false;
				return;
			}

			// The SSID is applied 200 ms later through a Handler tied to the thread running
			// onResume.
			new Handler().postDelayed(new SetSsidRunnable(this, ssid), 200);
		} else {
			if (this.connectionCheck == null) {
				this.connectionCheck = AsyncConnectionCheck.getInstance(getActivity().getApplicationContext());
			}

			// If an authentication is already running, only the displayed state is refreshed, so
			// the screen is not reset to LOADING over it.
			if (NetworkAuthenticator.getInstance(getActivity()).isAuthenticating()) {
				this.startRefresh();
			} else {
				this.state = ConnectionState.LOADING;
				this.setState(this.state);
				this.getConnectionHelper().checkConnectionState(new ConnectionStateCallback(this));
			}
		}

		// The update-failure message is shown once, and the flag is reset so later resumes don't
		// repeat it.
		if (!this.updateSucceeded) {
			this.baseActivity.showMessage(getActivity().getString(R.string.registered_but_update_failed));
			this.updateSucceeded = true;
		}

		this.getConnectContainer().setTitleText(getString(R.string.side_menu_child_connect));

		// We want a refresh timer to hit our receivers
		this.timeoutTask = new ConnectTimeoutTask(this);
		// The first tick comes after 1000 ms, and ticks then repeat every 5000 ms until onPause
		// cancels them.
		this.timer = new Timer();
		this.timer.schedule(this.timeoutTask, 1000, 5000);

		if (WifiNotificationHandler.launchNetworkSelectionAction.equals(getActivity().getIntent().getAction())) {
			this.showSsidEditor();
		}

		// Clearing the intent action stops a later resume from opening network selection again.
		this.getActivity().getIntent().setAction("");

		AnalyticsEvents.getInstance(getActivity()).trackScreen("Connect");
	}

}
