package com.zaldalin.fac.utils.networking;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

import com.zaldalin.fac.utils.sites.StringUtils;

/**
 * Wrapper for a ScanResult that provides extra status info
 */
public class WifiNetworkInfo {
    public String ssid; // the name of the network
    public boolean hiddenSsid; // the matching network configuration has a hidden ssid
    public boolean secured; // network is secured or open
    public boolean configured; // network is configured
    public boolean enabled; // network is enabled
    public boolean connected; // app is currently connected to the network
    public ScanResult scanResult;
    Context context;

    /**
     * Selective builder
     *
     * @param scanResult
     * @param context
     * @param enabled
     */
    public WifiNetworkInfo(ScanResult scanResult, Context context, boolean enabled) {

        ssid = scanResult.SSID;
        this.scanResult = scanResult;
        this.context = context;

        // lookup the network configuration to set the 'configured' flag
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration configuration = findConfiguration(scanResult, wifiManager.getConfiguredNetworks());
        configured = configuration != null;


        // set the 'hiddenSsid' flag only if we find a matching configuration
        if (configuration != null) {
            hiddenSsid = configuration.hiddenSSID;
        } else {
            hiddenSsid = false;
        }

        // The connection info SSID may be quoted, so quotes are stripped before comparing with the
        // scan SSID.
        connected = ssid.equals(StringUtils.stripQuotes(wifiManager.getConnectionInfo().getSSID()));
        if (connected) {
            // A matching name alone is not enough; a network id of -1 means no network is
            // associated, so connected is cleared.
            connected = wifiManager.getConnectionInfo().getNetworkId() != -1;
        }

        // Any of WEP, PSK or EAP in the capabilities marks the network as secured; all others
        // count as open.
        secured = scanResult.capabilities.contains("WEP") || scanResult.capabilities.contains("PSK") || scanResult.capabilities.contains("EAP");
        this.enabled = enabled;
    }

    /**
     * Searches through a set of configured networks for one that matches the give scan result
     *
     * @param scanResult
     * @param configurations
     * @return the matching configuration, or null if none matches
     */
    public WifiConfiguration findConfiguration(ScanResult scanResult, List<WifiConfiguration> configurations) {
        WifiConfiguration result = null;

        if (configurations != null) {
            // Configured SSIDs may be quoted, so quotes and surrounding whitespace are removed
            // from both sides before comparing.
            String matchSsid = scanResult.SSID.replaceAll("\"", "").trim();
            String matchBssid = scanResult.BSSID;
            if (matchBssid != null) {
                matchBssid = matchBssid.replaceAll("\"", "").trim();
            }
            for (WifiConfiguration current : configurations) {

                // skip this node if the ssid is blank
                String candidateSsid = current.SSID;
                // Configurations with a blank SSID are skipped and never match.
                if (StringUtils.isAnyBlank(new String[]{candidateSsid})) {
                    continue;
                }

                candidateSsid = candidateSsid.replaceAll("\"", "").trim();
                if (candidateSsid.equals(matchSsid)) {

                    // match by bssid too; a configuration without a bssid matches any
                    String configBssid = current.BSSID;
                    // A configuration with no BSSID matches any access point with the SSID. With a
                    // BSSID, the scan BSSID must equal it exactly, or the configured value must be
                    // "any" (case ignored). The first match wins.
                    if ((configBssid == null && matchBssid == null) || configBssid == null || (configBssid != null && matchBssid != null && (configBssid.equals(matchBssid) || configBssid.equalsIgnoreCase("any")))) {
                        result = current;
                        break;
                    }

                }
            }
        }
        return result;
    }

}
