/*
 * Scans for nearby Wi-Fi networks and connects to them through WifiManager. The constructor starts
 * a scan and registers a ScanReceiver for scan, network-state and connectivity broadcasts.
 * scanNetworks rebuilds the results list, keeping the strongest entry per SSID and sorting it, and
 * sets scanComplete; getResults clears that flag, so callers can poll isScanComplete for the next
 * batch. findConfiguration matches a scan result against the saved configurations by SSID and
 * BSSID, and connect, createConfiguration and disableNetwork use it to reuse an existing network
 * id before adding a new one. Call unregisterReceiver when the manager is no longer used.
 */
package com.zaldalin.fac.utils.networking;

import sdk.connect.core.lib.client.state.ConnectionException;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.GroupCipher;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiConfiguration.PairwiseCipher;
import android.net.wifi.WifiConfiguration.Protocol;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.zaldalin.fac.connect.views.BaseConnectFragment;
import com.zaldalin.fac.utils.sites.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class WifiConnectionManager {
	public static String action = "bsgWifiResultsUpdatesAction";

	/**
	 * Set when a scanNetworks pass finishes and cleared when getResults hands the list out.
	 */
	boolean scanComplete = false;
	/**
	 * Set once any scanned SSID is known to the connection helper; nothing in this class resets
	 * it.
	 */
	boolean foundKnown = false;
	boolean wifiEnabledFlag = false;
	WifiManager wifiManager;
	ArrayList<WifiNetworkInfo> results;
	SsidMatcher ssidMatcher;
	ScanReceiver scanReceiver;
	Context context;

	BaseConnectFragment fragment;

	public WifiConnectionManager(Context context, BaseConnectFragment connectFragment) {
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Scan results arrive later through SCAN_RESULTS_AVAILABLE_ACTION, which is why the
		// receiver is registered just below.
		wifiManager.startScan();
		
		scanReceiver = new ScanReceiver(this);
		this.context = context;
		// registerReceiver reads the context field, so it has to run after the assignment above.
		registerReceiver();
		this.fragment = connectFragment;
	}

	/**
	 * Enables each listed network's saved configuration with the second argument false, which
	 * leaves other networks alone; connect needs this because enableNetwork with true disables all
	 * other networks.
	 */
	private void reEnableNetworks(ArrayList<WifiNetworkInfo> wifiList) {
		for (WifiNetworkInfo next : wifiList) {
			WifiConfiguration found = findConfiguration(next.scanResult);
			Log.d("BSGWiFiManager","Re-Enabling " + next.ssid);
			wifiManager.enableNetwork(found.networkId, false);
		}
	}

	/**
	 * Rebuilds results from the latest scan. Surrounding quotes are stripped from SSIDs, empty
	 * SSIDs are skipped, duplicates collapse to the strongest signal, and each entry is flagged as
	 * known or not before the list is sorted.
	 */
	final void scanNetworks() {
		results = new ArrayList<WifiNetworkInfo>();
		List<ScanResult> wl = wifiManager.getScanResults();

		// getScanResults can return null; the scan is then marked complete with an empty list.
		if (wl == null) {
			scanComplete = true;
		} else {
			for (ScanResult scr : wl) {

				boolean skipit = false;
				scr.SSID = StringUtils.stripQuotes(scr.SSID);
				if (scr.SSID == null || scr.SSID.equals("")) {
					continue;
				}
				// Example: "Cafe" at -70 dBm is already listed and a second "Cafe" at -50 dBm
				// arrives, so the weaker entry is removed and the new one is added below. The
				// break right after remove stops the loop from iterating over the modified list.
				for (WifiNetworkInfo wni : results) {
					if (scr.SSID.toString().equals(wni.ssid)) {
						if (scr.level > wni.scanResult.level) {
							results.remove(wni);
						} else
							skipit = true;
						break;
					}
				}

				if (!skipit) {
					boolean known = false;
					// A missing connection helper or a failed lookup leaves the network marked
					// unknown instead of aborting the scan.
					try {
						known = fragment.getConnectionHelper().isKnownNetwork(scr.SSID);
						if (known && !foundKnown) {
							foundKnown = true;
						}
					} catch (ConnectionException | NullPointerException e) {
					}
					WifiNetworkInfo newObj = new WifiNetworkInfo(scr, context,
							known);
					results.add(newObj);
				}
			}
			Collections.sort(results, new ScanResultComparator(this));
			scanComplete = true;
		}
	}

	/**
	 * Returns the entries whose hiddenSsid flag is set; connect re-enables these after switching
	 * networks.
	 */
	private ArrayList<WifiNetworkInfo> getFoundEntries() {
		ArrayList<WifiNetworkInfo> list = new ArrayList<WifiNetworkInfo>();
		for (WifiNetworkInfo wni : results) {
			if (wni.hiddenSsid) {
				list.add(wni);
			}
		}
		return list;
	}

	/**
	 * Returns the saved configuration for this access point if one exists, ignoring the password.
	 * Otherwise it adds a WPA/WPA2-PSK configuration and rescans, and returns null when addNetwork
	 * rejects it with -1.
	 */
	public WifiConfiguration createConfiguration(ScanResult sr, String password) {
		WifiConfiguration config = findConfiguration(sr);
		if (config == null) {
			config = new WifiConfiguration();
			// WifiConfiguration expects text SSIDs and pre-shared keys to be wrapped in double
			// quotes.
			config.SSID = "\"" + sr.SSID + "\"";
			config.BSSID = sr.BSSID;
			config.preSharedKey = "\"" + password + "\"";
			config.status = WifiConfiguration.Status.DISABLED;
			config.allowedAuthAlgorithms.set(AuthAlgorithm.LEAP, false);
			config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN, false);
			config.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED, false);
			config.allowedGroupCiphers.set(GroupCipher.CCMP, true);
			config.allowedGroupCiphers.set(GroupCipher.TKIP, true);
			config.allowedGroupCiphers.set(GroupCipher.WEP40, true);
			config.allowedGroupCiphers.set(GroupCipher.WEP104, true);
			config.allowedKeyManagement.set(KeyMgmt.IEEE8021X, false);
			config.allowedKeyManagement.set(KeyMgmt.NONE, false);
			config.allowedKeyManagement.set(KeyMgmt.WPA_EAP, false);
			config.allowedKeyManagement.set(KeyMgmt.WPA_PSK, true);
			config.allowedPairwiseCiphers.set(PairwiseCipher.CCMP, true);
			config.allowedPairwiseCiphers.set(PairwiseCipher.NONE, false);
			config.allowedPairwiseCiphers.set(PairwiseCipher.TKIP, true);
			config.allowedProtocols.set(Protocol.RSN, true);
			config.allowedProtocols.set(Protocol.WPA, true);
			int networkId = wifiManager.addNetwork(config);
			if (networkId == -1) {
				return null;
			} else {
				if (!wifiManager.saveConfiguration()) {
					// we added, but we did not save.
					// should we stop?
				}
				scanNetworks();
			}
		}
		return config;
	}

	/**
	 * Compares SSIDs with quotes and outer spaces removed, and the first match wins. Two null
	 * BSSIDs match, and a configuration without a BSSID matches any BSSID. A configuration with a
	 * BSSID needs an equal one. Example: a configuration "\"Cafe\"" with no BSSID matches a scan
	 * of Cafe from any access point. A null list or no match gives null.
	 */
	public WifiConfiguration findMatchingConfiguration(ScanResult sr,
			List<WifiConfiguration> configs) {
		WifiConfiguration configMatch = null;

		// sr.SSID must be non-null here.
		String targetSSID = sr.SSID.replaceAll("\"", "").trim();
		String targetBSSID = sr.BSSID;
		if (targetBSSID != null)
			targetBSSID = targetBSSID.replaceAll("\"", "").trim();

		try {
			if (configs == null)
				return null;

			for (WifiConfiguration pc : configs) {
				String s1 = pc.SSID;
				String b1 = pc.BSSID;
				if (s1 == null || s1.equals(""))
					continue;
				else {
					s1 = s1.replaceAll("\"", "").trim();
					if (s1.equals(targetSSID)) {
						if (b1 == null && targetBSSID == null) {
							configMatch = pc;
							break;
						} else {
							// a configuration without a BSSID matches any access point
							if (b1 == null && targetBSSID != null) {
								configMatch = pc;
								break;
							} else {
								// A configuration pinned to a BSSID cannot match a scan result
								// that has none.
								if (b1 != null && targetBSSID == null)
									continue;
								else {
									if (b1.equals(targetBSSID)) {
										configMatch = pc;
										break;
									}
								}
							}
						}
					}
				}
			}
		} catch (Throwable e) {
			throw e;
		}
		return configMatch;

	}

	public void registerReceiver() {
		IntentFilter filter = new IntentFilter(
				WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(scanReceiver, filter);
	}

	public void disableNetwork(ScanResult sr) {
		WifiConfiguration cfg = findConfiguration(sr);
		if (cfg != null) {
			wifiManager.disableNetwork(cfg.networkId);
		}
	}

	/**
	 * Uses the saved configuration's id, or adds an open configuration (key management NONE) and
	 * returns false if saving the configuration fails. The hidden-SSID entries are re-enabled
	 * after the switch.
	 */
	public boolean connect(WifiNetworkInfo net) {
		boolean retval = false;
		int networkId = -1;

		WifiConfiguration config = findConfiguration(net.scanResult);
		if (config == null) {
			config = new WifiConfiguration();
			config.SSID = "\"" + net.ssid + "\"";
			config.BSSID = net.scanResult.BSSID;
			config.status = WifiConfiguration.Status.ENABLED;
			config.allowedGroupCiphers.set(GroupCipher.TKIP);
			config.allowedGroupCiphers.set(GroupCipher.CCMP);
			config.allowedGroupCiphers.set(GroupCipher.TKIP);
			config.allowedKeyManagement.set(KeyMgmt.NONE);
			config.allowedPairwiseCiphers.set(PairwiseCipher.TKIP);
			config.allowedPairwiseCiphers.set(PairwiseCipher.CCMP);
			config.allowedProtocols.set(Protocol.RSN);
			config.allowedProtocols.set(Protocol.WPA);

			networkId = wifiManager.addNetwork(config);
			if (!wifiManager.saveConfiguration()) {
				return retval;
			}

		} else {
			networkId = config.networkId;
		}

		ArrayList<WifiNetworkInfo> found = new ArrayList<WifiNetworkInfo>();
		// Collected before enableNetwork so the hidden entries come from the current results.
		found = getFoundEntries();
		try {
			retval = wifiManager.enableNetwork(networkId, true);
			reEnableNetworks(found);
		} catch (Throwable e) {
			e.printStackTrace();
			retval = false;
		}

		// there is not much to test at this point. there is no callback
		// if the network is invalid, this call goes out the door anyway.

		return retval;
	}

	public WifiConfiguration findConfiguration(ScanResult sr) {
		return findMatchingConfiguration(sr, wifiManager.getConfiguredNetworks());
	}

	public void unregisterReceiver() {
		try {
			context.unregisterReceiver(scanReceiver);
		} catch (Exception e) {
			// nothing
		}
		scanReceiver = null;
	}

	/**
	 * Hands out the live list and clears scanComplete, so isScanComplete stays false until the
	 * next scanNetworks.
	 */
	public ArrayList<WifiNetworkInfo> getResults() {
		scanComplete = false;
		return results;
	}

	public boolean isScanComplete() {
		return scanComplete;
	}

	public void disconnect() {
		wifiManager.disconnect();
	}

	/**
	 * Last-chance unregister when the object is garbage collected.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			context.unregisterReceiver(scanReceiver);
		} catch (Exception e) {
		} // it may fail if it was never registered.
		super.finalize();
	}
}
