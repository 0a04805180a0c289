/*
 * Lists nearby Wi-Fi networks and associates with the one the user picks. onResume creates a new
 * WifiConnectionManager and registers a system Wi-Fi receiver plus a LocalBroadcastManager
 * association receiver. It then restores the state and associating flag from ConnectLauncher and
 * starts a scan. onPause undoes this: it unregisters both receivers, cancels the association task
 * and timer, drops wifiManager and saves the state back. setState rebuilds the rows through
 * NetworkListFactory. associate runs an AssociationCallback on a Timer while WifiConnectionManager
 * connects. Row views are tagged during association so restoreAssociatingRow can later find them
 * and revert their progress UI.
 */
package com.zaldalin.fac.connect.views;

import android.app.AlertDialog.Builder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldalin.fac.connect.ConnectLauncher;
import com.zaldalin.fac.connect.NetworkListFactory;
import com.zaldalin.fac.connect.rows.NetworkItem;
import com.zaldalin.fac.connect.rows.NetworkItemType;
import com.zaldalin.fac.utils.ToastManager;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.fac.utils.networking.WifiConnectionManager;
import com.zaldalin.fac.utils.networking.WifiNetworkInfo;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;
import java.util.Timer;

public class LCCNetworkSelectionFragment extends BaseConnectFragment implements OnItemClickListener,
		OnItemLongClickListener {

	WifiManager wifiManager;
	WifiStateReceiver wifiStateReceiver;
	boolean wifiEnabled;
	ArrayList<WifiNetworkInfo> networks;

	WifiConnectionManager wifiConnectionManager;

	NetworkSelectionAdapter adapter;
	Timer timer;
	ListView networkList;
	AssociationCallback associationTask;
	FragmentState state;

	boolean active = true;
	boolean associating = false;
	boolean waitingForScan = false;
	boolean connected = false;
	boolean associationSucceeded = false;

	/**
	 * The network last chosen for association, and the scan results that failed to associate.
	 */
	WifiNetworkInfo selectedNetwork;
	ArrayList<ScanResult> failedNetworks = new ArrayList<ScanResult>();

	/**
	 * Compared with a tapped row's view tag; a connected network row reacts to a tap only when its
	 * view carries this tag.
	 */
	private static final String lockTryConnectSsid = "tapToConnect";

	/**
	 * Marks the row view showing association progress, so findViewWithTag can locate it later.
	 */
	final String associatingTag = "associatingRow";

	String savedDetailText = "";

	private BroadcastReceiver associationReceiver = new AssociationReceiver(this);

	boolean adapterStale = false;

	/**
	 * Saves the row's detail text before it is replaced by the associating text. Only one text is
	 * kept, which is why restoreAssociatingRow runs before another row is marked.
	 */
	private void markAssociating(View view) {
		this.savedDetailText = ((TextView) view.findViewById(R.id.network_selection_ssid_detail_text)).getText()
				.toString();
		view.setTag(associatingTag);
	}

	/**
	 * Opened by a long press. The positive button connects when the network is not connected;
	 * otherwise it is labelled "leave network" and runs RetryClickListener.
	 */
	private void showConnectDialog(NetworkItem item) {
		Builder builder = new Builder(getActivity());
		builder.setCancelable(true);

		builder.setMessage(item.getStatus().ssid);

		if (!item.getStatus().connected) {
			builder.setPositiveButton(R.string.connect_to_network, new NetworkClickListener(this, item));
		} else {
			builder.setPositiveButton(R.string.leave_network, new RetryClickListener(this));
		}

		builder.create().show();
	}

	/**
	 * The keyboard action and the Connect button both get the item and the row view, so either can
	 * start association. The dialog is shown on the UI thread.
	 */
	private void showPasswordDialog(NetworkItem item, View associatingView) {
		// Bring up the password prompt
		Builder builder = new Builder(getActivity());

		LayoutInflater inflater = this.getLayoutInflater(getArguments());
		View dialogView = inflater.inflate(R.layout.lcc_network_password_entry_view, null);

		EditText editText = (EditText) dialogView.findViewById(R.id.password_edit_text_box);
		View clearText = dialogView.findViewById(R.id.clear_text);
		clearText.setOnClickListener(new ClearTextClickListener(this, editText));
		editText.setOnEditorActionListener(new SsidEditorActionListener(this, item, associatingView));
		TextView messageIntroduction = (TextView) dialogView.findViewById(R.id.password_message);
		messageIntroduction.setText(item.getStatus().ssid);

		builder.setView(dialogView);
		builder.setPositiveButton(R.string.connect_button, new PasswordDialogClickListener(this, editText, item,
				associatingView));
		builder.setNegativeButton(R.string.cancel_button, new CancelClickListener(this));

		getActivity().runOnUiThread(new ShowPasswordDialogRunnable(this, builder));
	}

	void showToast(String message, int length) {
		ToastManager.getInstance().show(getActivity(), message, length);
	}

	final void connectWithPassword(String password, NetworkItem item, View associatingView) {
		// A null configuration is treated as a wrong password and only shows a toast. Otherwise
		// association starts, and the row shows progress if a view was given.
		if (wifiConnectionManager.createConfiguration(item.getStatus().scanResult, password) != null) {
			associate(item.getStatus());
			if (associatingView != null) {
				getActivity().runOnUiThread(new ShowAssociatingRunnable(this, associatingView));
			}
		} else {
			showToast(getString(R.string.incorrect_password), Toast.LENGTH_LONG);
		}
	}

	final void refreshState() {
		// Ignored while searching or associating, so a refresh cannot overwrite those states.
		if (this.state != FragmentState.WSSEARCHING && this.state != FragmentState.WSASSOCIATING) {
			this.startNetworkCheck();

			// The managers are null after pause or destroy, so the refresh stops after launching
			// the network check thread.
			if (this.wifiConnectionManager == null || this.wifiManager == null) {
				return;
			}

			wifiEnabled = wifiManager.isWifiEnabled();

			if (!wifiEnabled) {
				this.setState(FragmentState.WSDISABLED);
			} else if (wifiConnectionManager.isScanComplete()) {
				this.networks = wifiConnectionManager.getResults();
				if (this.networks == null || this.networks.size() == 0) {
					this.setState(FragmentState.WSNORESULTS);
				} else {
					this.setState(FragmentState.WSDISPLAYRESULTS);
				}
			}
		}
	}

	private void restoreAssociatingRow() {
		// Reverts the row marked by markAssociating: it hides the progress indicator, shows the
		// icon again, puts back the saved text and clears the tag. Failures are printed and
		// ignored.
		View chosenRow = this.getView().findViewWithTag(associatingTag);

		if (chosenRow != null) {
			try {
				chosenRow.findViewById(R.id.network_associating_progress).setVisibility(View.INVISIBLE);
				chosenRow.findViewById(R.id.network_icon).setVisibility(View.VISIBLE);
				((TextView) chosenRow.findViewById(R.id.network_selection_ssid_detail_text)).setText(savedDetailText);
				chosenRow.setTag("");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setState(FragmentState newState) {
		this.state = newState;
		// The state is always recorded in ConnectLauncher. The list is rebuilt only between
		// onResume and onPause, while active is true and wifiManager is set.
		ConnectLauncher.setNetworkState(this.state);

		if (this.active && this.wifiManager != null) {
			NetworkListFactory listFactory = NetworkListFactory.create(getActivity());
			ArrayList<NetworkItem> newData = listFactory.buildItems(state, this.networks, this.wifiManager);

			// adapterStale forces a new adapter even when one is attached; otherwise the existing
			// one gets the new items on the UI thread.
			if (this.adapter == null || this.networkList.getAdapter() == null || this.adapterStale) {
				this.adapter = new NetworkSelectionAdapter(this, getActivity(), -1, newData);
				this.adapterStale = false;
				getActivity().runOnUiThread(new SetAdapterRunnable(this));
			} else {
				getActivity().runOnUiThread(new UpdateListRunnable(this, newData));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.lcc_network_select_fragment_layout, null);
		return layout;
	}

	@Override
	public void onDestroy() {
		this.wifiConnectionManager.unregisterReceiver();
		this.wifiConnectionManager = null;
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		// Only NETWORK rows react. A connected, tagged row leads to a pending connect. A secured,
		// unconfigured network asks for a password first. Anything else associates at once.
		final NetworkItem item = this.adapter.getItem(position);

		if (item.getType() == NetworkItemType.NETWORK) {
			if (item.getStatus().connected) {
				if (view.getTag() != null && view.getTag().equals(lockTryConnectSsid)) {
					ConnectLauncher.setPendingConnect(true, item.getStatus().ssid);
					// When isConnected() is true, the container switches to the connect page;
					// otherwise the activity is finished.
					if (this.isConnected()) {
						this.getConnectContainer().showConnectPage();
					} else {
						this.getActivity().finish();
					}
				}
			} else if (item.getStatus().secured && !item.getStatus().configured) {
				// Reverts any other row first, then switches this row to the associating look
				// while the password dialog is open.
				this.restoreAssociatingRow();
				showPasswordDialog(item, view);

				((TextView) view.findViewById(R.id.network_selection_ssid_detail_text)).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.associating);
				view.findViewById(R.id.network_icon).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.network_associating_progress).setVisibility(View.VISIBLE);
			} else {
				this.restoreAssociatingRow();

				markAssociating(view);

				((TextView) view.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.associating);
				view.findViewById(R.id.network_icon).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.network_associating_progress).setVisibility(View.VISIBLE);
				view.setTag(associatingTag);

				associate(item.getStatus());
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Always consumes the long press, so it never also counts as a normal click.
		final NetworkItem item = this.adapter.getItem(position);
		if (item.getType() == NetworkItemType.NETWORK) {
			this.showConnectDialog(item);
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		this.active = false;

		// Unregister errors are swallowed, and the field is cleared so the receiver is not
		// unregistered twice.
		if (wifiStateReceiver != null) {
			try {
				getActivity().getApplicationContext().unregisterReceiver(wifiStateReceiver);
			} catch (final Exception e) {
			} finally {
				wifiStateReceiver = null;
			}
		}

		// The association receiver object is kept and registered again on the next resume.
		if (associationReceiver != null) {
			try {
				LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(associationReceiver);
			} catch (Exception ex) {
			}
		}

		if (associationTask != null) {
			associationTask.cancel();
			associationTask = null;
		}

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// Clearing wifiManager stops setState and refreshState from touching the list while
		// paused.
		this.wifiManager = null;

		// Save off our current state
		ConnectLauncher.setNetworkState(this.state);
		ConnectLauncher.setAssociating(this.associating);
	}

	@Override
	public void onResume() {
		// Setting active first lets setState rebuild the list during this resume.
		this.active = true;

		if (this.isConnected()) {
			this.getConnectContainer().setTitleText(getString(R.string.network_selection));
		}

		// The list is looked up here because onCreateView does not keep it.
		networkList = (ListView) getView().findViewById(R.id.network_selection_list);
		networkList.setOnItemClickListener(this);
		networkList.setOnItemLongClickListener(this);

		// The previous manager's receiver is released before it is replaced, so only one stays
		// registered.
		if (wifiConnectionManager != null) {
			wifiConnectionManager.unregisterReceiver();
		}
		wifiConnectionManager = new WifiConnectionManager(getActivity(), this);
		wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);

		wifiEnabled = wifiManager.isWifiEnabled();

		wifiStateReceiver = new WifiStateReceiver(this);
		IntentFilter wifiFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		wifiFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
		wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().getApplicationContext().registerReceiver(wifiStateReceiver, wifiFilter);

		IntentFilter assocIntentFilter = new IntentFilter(WifiConnectionManager.action);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(associationReceiver, assocIntentFilter);

		this.state = ConnectLauncher.getNetworkState();
		this.associating = ConnectLauncher.isAssociating();

		// With Wi-Fi on, the state becomes WSSEARCHING before the scan starts, so refreshState
		// ignores ticks until results are handled.
		if (this.wifiManager.isWifiEnabled()) {
			this.state = FragmentState.WSSEARCHING;
			this.startScan();
		} else {
			this.setState(FragmentState.WSDISABLED);
		}

		// No task is scheduled on this timer here; associate cancels it and replaces it with its
		// own.
		this.timer = new Timer();

		AnalyticsEvents.getInstance(getActivity()).trackScreen("Network Selection");

		super.onResume();
	}

	public void associate(WifiNetworkInfo status) {
		// Only one association runs at a time: any earlier callback is cancelled first.
		if (associationTask != null) {
			associationTask.cancel();
		}

		// WSASSOCIATING makes refreshState ignore refreshes until the association ends.
		this.state = FragmentState.WSASSOCIATING;
		this.selectedNetwork = status;
		this.associating = false;
		associationTask = new AssociationCallback(this, status.ssid, 15000, status);

		if (timer != null) {
			timer.cancel();
		}

		timer = new Timer();
		// The callback runs at once and then every 200 ms on the new timer.
		timer.schedule(associationTask, 0, 200);
		boolean connectionSuccessful = this.wifiConnectionManager.connect(status);

		// A failed connect request shows a toast only while the screen is active.
		if (!connectionSuccessful && this.active) {
			this.showToast(getString(R.string.failed_to_associate), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public ConnectContainerFragment getConnectContainer() {
		return ((ConnectContainerFragment) this.getParentFragment());
	}

	public void startScan() {
		wifiManager.startScan();
		this.setState(FragmentState.WSSEARCHING);
	}

	/**
	 * Starts a new thread on each call, and refreshState calls it on every refresh it does not
	 * ignore.
	 */
	public void startNetworkCheck() {
		Thread t = new Thread(new NetworkCheckRunnable(this));
		t.start();
	}

	public void rescan() {
		// Drops the current connection first, then scans again and shows the searching state.
		if (this.wifiConnectionManager != null) {
			this.wifiConnectionManager.disconnect();
		}

		this.startScan();
	}
}
