package com.zaldalin.fac.utils.networking;

import java.util.Comparator;

/**
 * Orders scan results: the connected network first, then known networks, then by signal level,
 * strongest first.
 */
class ScanResultComparator implements Comparator<WifiNetworkInfo> {

	final WifiConnectionManager manager;

	ScanResultComparator(WifiConnectionManager manager) {
		this.manager = manager;
	}

	@Override
	public int compare(WifiNetworkInfo a, WifiNetworkInfo b) {
		if (a.connected != b.connected) {
			return a.connected ? -1 : 1;
		}
		if (a.enabled != b.enabled) {
			return a.enabled ? -1 : 1;
		}
		// Levels are negative dBm, e.g. -40 and -70: -70 - (-40) = -30, so -40 sorts first.
		return b.scanResult.level - a.scanResult.level;
	}
}
