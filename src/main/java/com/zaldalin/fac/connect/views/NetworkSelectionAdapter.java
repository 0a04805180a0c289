/*
 * Renders the network-selection list from NetworkItem entries and picks a row layout by item type:
 * header, Wi-Fi network, loading spinner, Wi-Fi on/off switch, or information text. A network row
 * shows its stripped SSID and a signal icon chosen by RSSI and lock state. Its detail line is
 * built from the item's connected, configured, enabled and secured flags, the fragment's connected
 * flag and whether the authenticator is still working. The switch row passes toggles to
 * WifiToggleListener, which reaches the WifiManager through this adapter's fragment field.
 */
package com.zaldalin.fac.connect.views;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import de.telekom.hotspotpro.R;

import com.zaldalin.fac.connect.NetworkAuthenticator;
import com.zaldalin.fac.connect.rows.NetworkItem;
import com.zaldalin.fac.connect.rows.NetworkItemType;
import com.zaldalin.fac.utils.networking.WifiNetworkInfo;
import com.zaldalin.fac.utils.sites.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NetworkSelectionAdapter extends ArrayAdapter<NetworkItem> {
    /**
     * The owning fragment supplies the connected flag and string resources, and WifiToggleListener
     * uses it to reach the WifiManager and rescan.
     */
    final LCCNetworkSelectionFragment fragment;

    public NetworkSelectionAdapter(LCCNetworkSelectionFragment lccNetworkSelectionFragment,
                                   Context context, int resourceId, List<NetworkItem> networkItems) {
        super(context, resourceId, networkItems);
        fragment = lccNetworkSelectionFragment;
    }

    // Builds a label such as "WPA/WPA2" or "802.1x" from the scan result capabilities
    private String getSecurityLabel(String capabilities) throws Exception {
        // An enterprise (EAP) token wins outright. Otherwise WPA and WPA2 are each added when
        // their dash-suffixed token appears. Example: "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" yields
        // [WPA, WPA2], which is joined to "WPA/WPA2/" and trimmed to "WPA/WPA2".
        ArrayList<String> capabilityList = new ArrayList<String>();
        String notConfigured = "";
        if (capabilities.contains("WPA-EAP") || capabilities.contains("WPA2-EAP")) {
            capabilityList.add("802.1x");
        } else {
            if (capabilities.contains("WPA-")) {
                capabilityList.add("WPA");
            }
            if (capabilities.contains("WPA2-")) {
                capabilityList.add("WPA2");
            }
        }
        for (String capability : capabilityList) {
            notConfigured = notConfigured.concat(capability).concat("/");
        }
        // A string with none of these tokens, such as "[ESS]", throws, and callers then fall back
        // to a plain saved text or a hidden detail line.
        if (notConfigured.equals("")) {
            throw new Exception("No Capabilities Found");
        }
        // Drops the trailing slash left by the join loop.
        return notConfigured.substring(0, notConfigured.length() - 1);
    }

    /**
     * Maps RSSI in dBm to four bars: below -80 gives 1, -80 to -71 gives 2, -70 to -51 gives 3,
     * and -50 or above gives 4. The locked variant is used when the network is secured. Example:
     * level -75 on a secured network gives signal_strength_locked02.
     */
    public int getSignalIcon(WifiNetworkInfo networkInfo) {
        ScanResult scanResult = networkInfo.scanResult;
        boolean secured = networkInfo.secured;
        int level = scanResult.level;
        int resId;

        if (level < -80) {
            if (secured)
                resId = R.drawable.signal_strength_locked01;
            else
                resId = R.drawable.signal_strength01;
        } else if (level < -70) {
            if (secured)
                resId = R.drawable.signal_strength_locked02;
            else
                resId = R.drawable.signal_strength02;
        } else if (level < -50) {
            if (secured)
                resId = R.drawable.signal_strength_locked03;
            else
                resId = R.drawable.signal_strength03;
        } else {
            if (secured)
                resId = R.drawable.signal_strength_locked04;
            else
                resId = R.drawable.signal_strength04;
        }
        return resId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = null;
        NetworkItem networkItem = this.getItem(position);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Every case follows one pattern: decide whether convertView can be reused, inflate and
        // tag a new view if not, then bind the item. A type with no case returns null.
        switch (networkItem.getType()) {
            case HEADER:
                boolean inflateHeader;
                try {
                    // Reuse is allowed only when the recycled view's tag is a NetworkItem of the
                    // same type. A null convertView, or a String tag set on network rows below,
                    // throws here and is treated as "inflate".
                    inflateHeader = ((NetworkItem) convertView.getTag()).getType() != NetworkItemType.HEADER;
                } catch (Exception e) {
                    inflateHeader = true;
                }
                if (inflateHeader) {
                    item = layoutInflater.inflate(R.layout.lcc_network_selection_header_row, null);
                    // The tag is set only at inflation, so a reused view keeps the item it was
                    // first built for, and only its type is ever checked.
                    item.setTag(networkItem);
                } else {
                    item = convertView;
                }
                ((TextView) item.findViewById(R.id.network_selection_header_text)).setText(networkItem.getText().toUpperCase(Locale.ENGLISH));
                break;
            case NETWORK:
                boolean inflateNetwork;
                try {
                    inflateNetwork = ((NetworkItem) convertView.getTag()).getType() != NetworkItemType.NETWORK;
                } catch (Exception e) {
                    inflateNetwork = true;
                }
                if (inflateNetwork) {
                    item = layoutInflater.inflate(R.layout.lcc_network_selection_ssid_row, null);
                    item.setTag(networkItem);
                } else {
                    item = convertView;
                }
                WifiNetworkInfo networkInfo = networkItem.getStatus();
                ((TextView) item.findViewById(R.id.network_selection_ssid_text)).setText(StringUtils.stripQuotes(networkInfo.ssid));
                // INVISIBLE rather than GONE keeps the icon's space, so the SSID text does not
                // shift between enabled and disabled networks.
                item.findViewById(R.id.network_icon).setVisibility(networkInfo.enabled ? View.VISIBLE : View.INVISIBLE);
                ((ImageView) item.findViewById(R.id.network_signal)).setImageResource(getSignalIcon(networkInfo));
                // The detail line is chosen in this order: connected and saved; saved only, with a
                // security label if secured; unsaved but secured; otherwise hidden.
                if (networkInfo.connected && networkInfo.configured) {
                    item.findViewById(R.id.network_selection_ssid_detail_text).setVisibility(View.VISIBLE);
                        // When the fragment reports a connection, the row shows "connecting" while
                        // the authenticator is still working and "connected" after that.
                        if (fragment.connected) {
                        if (NetworkAuthenticator.getInstance(fragment.getActivity()).isAuthenticating()) {
                            ((TextView) item.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.connect_connecting);
                        }
                        else {
                            ((TextView) item.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.connected);
                        }
                    } else if (networkInfo.enabled) {
                        if (NetworkAuthenticator.getInstance(fragment.getActivity()).isAuthenticating()){
                            // String tags replace the NetworkItem tag to record whether the row is
                            // still authenticating or ready to tap. As a side effect, this view
                            // fails the reuse check the next time it is recycled.
                            item.setTag("");
                            ((TextView) item.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.connect_connecting);
                        }
                        else {
                            item.setTag("tapToConnect");
                            ((TextView) item.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.associated_tap_to_connect);
                        }
                    } else {
                        ((TextView) item.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.associated);
                    }
                } else if(networkInfo.configured) {
                    if (networkInfo.secured) {

                        item.findViewById(R.id.network_selection_ssid_detail_text).setVisibility(View.VISIBLE);
                        // If no security label can be built, the row shows the plain "saved" text
                        // instead.
                        try {
                            ((TextView) item.findViewById(R.id.network_selection_ssid_detail_text)).setText(fragment.getString(R.string.network_is_saved_and_secured_with, getSecurityLabel(networkInfo.scanResult.capabilities)));
                        } catch (Exception e) {
                            ((TextView) item.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.network_is_saved);
                        }
                    } else {

                        item.findViewById(R.id.network_selection_ssid_detail_text).setVisibility(View.VISIBLE);
                        ((TextView) item.findViewById(R.id.network_selection_ssid_detail_text)).setText(R.string.network_is_saved);
                    }
                } else if (networkInfo.secured) {
                    item.findViewById(R.id.network_selection_ssid_detail_text).setVisibility(View.VISIBLE);
                    try {
                        ((TextView) item.findViewById(R.id.network_selection_ssid_detail_text)).setText(fragment.getString(R.string.network_is_secured_with, getSecurityLabel(networkInfo.scanResult.capabilities)));
                    } catch (Exception e) {
                        // With no security label, the detail line is hidden rather than showing an
                        // incomplete phrase.
                        item.findViewById(R.id.network_selection_ssid_detail_text).setVisibility(View.GONE);
                    }
                } else {

                    item.findViewById(R.id.network_selection_ssid_detail_text).setVisibility(View.GONE);
                }
                // The associating spinner is reset to hidden on every bind, including on reused
                // views.
                item.findViewById(R.id.network_associating_progress).setVisibility(View.INVISIBLE);
                break;
            case LOADINGSPINNER:
                boolean inflateSpinner;
                try {
                    inflateSpinner = ((NetworkItem) convertView.getTag()).getType() != NetworkItemType.LOADINGSPINNER;
                } catch (Exception e) {
                    inflateSpinner = true;
                }
                if (inflateSpinner) {
                    item = layoutInflater.inflate(R.layout.lcc_network_selection_spinner_row, null);
                    item.setTag(networkItem);
                } else {
                    item = convertView;
                }
                ((TextView) item.findViewById(R.id.network_selection_progress_text)).setText(networkItem.getText());
                break;
            case WIFISWITCH:
                boolean inflateWifiSwitch;
                try {
                    inflateWifiSwitch = ((NetworkItem) convertView.getTag()).getType() != NetworkItemType.WIFISWITCH;
                } catch (Exception e) {
                    inflateWifiSwitch = true;
                }
                if (inflateWifiSwitch) {
                    item = layoutInflater.inflate(R.layout.lcc_network_selection_wifi_enabled_row, null);
                    item.setTag(networkItem);
                } else {
                    item = convertView;
                }
                // The item's selected flag carries the Wi-Fi on/off state. On a reused view, the
                // listener from the previous bind is still attached when setChecked runs below.
                boolean toggle = networkItem.isSelected();
                ((TextView) item.findViewById(R.id.network_selection_wifi_enable_text)).setText(toggle ? fragment.getString(R.string.wi_fi_enabled) : fragment.getString(R.string.wi_fi_disabled));
                ((Switch) item.findViewById(R.id.network_selection_toggle)).setChecked(toggle);
                ((Switch) item.findViewById(R.id.network_selection_toggle)).setOnCheckedChangeListener(new WifiToggleListener(this));

                break;
            case INFORMATION:
                boolean inflateInformation;
                try {
                    inflateInformation = ((NetworkItem) convertView.getTag()).getType() != NetworkItemType.INFORMATION;
                } catch (Exception e) {
                    inflateInformation = true;
                }
                if (inflateInformation) {
                    item = layoutInflater.inflate(R.layout.lcc_network_selection_information_row, null);
                    item.setTag(networkItem);
                } else {
                    item = convertView;
                }
                ((TextView) item.findViewById(R.id.network_selection_information_text)).setText(networkItem.getText());
                break;
        }
        return item;
    }
}
