/*
 * Builds the rows of the Wi-Fi network selection screen from a screen state, a list of scanned
 * networks and the WifiManager. Each built layout starts with a Wi-Fi state header and a switch
 * row, which is true except in the disabled state. No-results and disabled add an information row,
 * searching adds a loading spinner, and the associating and results states list the networks. A
 * network goes under a current-network header only when it is flagged connected, the device has a
 * network id, and the device's SSID contains the network's SSID after stripQuotes. All other
 * networks share one other-networks header.
 */
package com.zaldalin.fac.connect;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.zaldalin.fac.connect.rows.NetworkItem;
import com.zaldalin.fac.connect.rows.NetworkItemType;
import com.zaldalin.fac.connect.views.FragmentState;
import com.zaldalin.fac.utils.networking.WifiNetworkInfo;
import com.zaldalin.fac.utils.sites.StringUtils;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

public class NetworkListFactory {

    private Context context;

    private NetworkListFactory(Context context) {
        this.context = context;
    }

    public static NetworkListFactory create(Context context) {
        return new NetworkListFactory(context);
    }

    /**
     * Used for WSNORESULTS: Wi-Fi switch on, with a note that no networks are visible.
     */
    private ArrayList<NetworkItem> buildNoResultsItems() {
        ArrayList<NetworkItem> result = new ArrayList<NetworkItem>();
        result.add(new NetworkItem(NetworkItemType.HEADER, context.getString(R.string.net_select_wi_fi_state)));
        result.add(new NetworkItem(NetworkItemType.WIFISWITCH, Boolean.valueOf(true)));
        result.add(new NetworkItem(NetworkItemType.INFORMATION, context.getString(R.string.lcc_no_visible_networks)));
        return result;
    }

    private ArrayList<NetworkItem> buildNetworkItems(ArrayList<WifiNetworkInfo> networks, WifiManager wifiManager) {
        boolean other = false;
        ArrayList<NetworkItem> result = new ArrayList<NetworkItem>();
        result.add(new NetworkItem(NetworkItemType.HEADER, context.getString(R.string.net_select_wi_fi_state)));
        result.add(new NetworkItem(NetworkItemType.WIFISWITCH, Boolean.valueOf(true)));

        // A null network list is treated as empty, which leaves only the header and switch rows.
        if (networks == null) {
            networks = new ArrayList<WifiNetworkInfo>();
        }
        
        for (int i = 0; i < networks.size(); i++) {
        	// Read again for each network, so each comparison uses the connection info current at
        	// that moment.
        	String wifiNetSsid = wifiManager.getConnectionInfo().getSSID();
        	boolean wifiNetSsidEquals = false;
        	// A blank connected SSID leaves the match false, which places every network under
        	// other networks.
        	if (!StringUtils.isAnyBlank(new String[]{wifiNetSsid})) {
        		try {
        			// Containment rather than equality: if the connection reports Cafe Guest in
        			// quotes and the scanned SSID after stripQuotes is Cafe, the match is still
        			// true. An exception is printed and leaves the match false.
        			wifiNetSsidEquals = wifiNetSsid.contains(StringUtils.stripQuotes(networks.get(i).ssid));
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	}
        	// case 1: device is NOT connected via wifi or not associated
            if (!networks.get(i).connected || wifiManager.getConnectionInfo().getNetworkId() == -1 || !wifiNetSsidEquals) {
                // The other-networks header is added once, before the first such network, wherever
                // it falls in the scan order.
                if (!other) {
                    result.add(new NetworkItem(NetworkItemType.HEADER, context.getString(R.string.network_selection_other_networks)));
                    other = true;
                }
                result.add(new NetworkItem(NetworkItemType.NETWORK, networks.get(i)));
            } else {
            	// case 2, device is connected via wifi and associated to a network
                result.add(new NetworkItem(NetworkItemType.HEADER, context.getString(R.string.network_selection_current_network)));
                result.add(new NetworkItem(NetworkItemType.NETWORK, networks.get(i)));
            }
        }
        return result;
    }

    /**
     * Used for WSDISABLED: switch row false, plus a note that Wi-Fi is required.
     */
    private ArrayList<NetworkItem> buildDisabledItems() {
        ArrayList<NetworkItem> result = new ArrayList<NetworkItem>();
        result.add(new NetworkItem(NetworkItemType.HEADER, context.getString(R.string.net_select_wi_fi_state)));
        result.add(new NetworkItem(NetworkItemType.WIFISWITCH, Boolean.valueOf(false)));
        result.add(new NetworkItem(NetworkItemType.INFORMATION, context.getString(R.string.lcc_wifi_required_for_connection_note)));
        return result;
    }

    /**
     * Used for WSSEARCHING: switch on, with a spinner row while the scan runs.
     */
    private ArrayList<NetworkItem> buildSearchingItems() {
        ArrayList<NetworkItem> result = new ArrayList<NetworkItem>();
        result.add(new NetworkItem(NetworkItemType.HEADER, context.getString(R.string.net_select_wi_fi_state)));
        result.add(new NetworkItem(NetworkItemType.WIFISWITCH, Boolean.valueOf(true)));
        result.add(new NetworkItem(NetworkItemType.LOADINGSPINNER, context.getString(R.string.network_selection_scanning_for_visible_networks)));
        return result;
    }

    public ArrayList<NetworkItem> buildItems(FragmentState state, ArrayList<WifiNetworkInfo> networks, WifiManager wifiManager) {
        ArrayList<NetworkItem> items = null;

        // WSASSOCIATING and WSDISPLAYRESULTS share the network layout; a state not listed here
        // leaves items null, and null is returned.
        switch (state) {
            case WSNORESULTS:
                items = buildNoResultsItems();
                break;
            case WSDISABLED:
                items = buildDisabledItems();
                break;
            case WSASSOCIATING:
                items = buildNetworkItems(networks, wifiManager);
                break;
            case WSDISPLAYRESULTS:
                items = buildNetworkItems(networks, wifiManager);
                break;
            case WSSEARCHING:
                items = buildSearchingItems();
                break;
        }

        return items;

    }

}
