package com.zaldalin.fac.connect.views;

import app.connection.ConnectionCheckListener;
import hotspot.wispr.client.sdk.connection.common.ConnectionState;

import com.zaldalin.fac.utils.sites.StringUtils;

/**
 * Turns a connection check result plus Wi-Fi state and SSID support into a view state.
 */
class WifiStateCallback implements ConnectionCheckListener {

  final RefreshStateRunnable outer;

  WifiStateCallback(RefreshStateRunnable r) {
    outer = r;
  }

  @Override
  public void onConnectionStateChanged(ConnectionState state, Exception ex) {

    // Stored first; the branches below read it back from the fragment.
    outer.fragment.connectionState = state;

    try {

      if (!outer.fragment.wifiManager.isWifiEnabled()) {

        // Wi-Fi switched off always wins over the check result.
        outer.fragment.setConnectionState(ConnectViewState.WIFI_UNAVAILABLE);

      } else if (!StringUtils.isAnyBlank(new String[] { outer.fragment.ssid }) && !outer.fragment.ssid.equals("<unknown network>")) {

        // No state reported yet shows LOADING.
        if (outer.fragment.connectionState == null) {
          outer.fragment.setConnectionState(ConnectViewState.LOADING);

        } else {
          boolean isSupported = outer.fragment.getConnectionHelper().isSupported(outer.fragment.ssid);
          boolean canDisconnect = outer.fragment.getConnectionHelper().canDisconnect(outer.fragment.ssid);

          // On a supported SSID, connected means disconnect allowed or not, disconnected shows the
          // warning state, and a captive portal can connect; any other state leaves the view
          // unchanged.
          if (isSupported) {
            if (outer.fragment.connectionState == ConnectionState.CSConnected) {
              if (canDisconnect) {
                outer.fragment.setConnectionState(ConnectViewState.CAN_DISCONNECT);
              } else {
                outer.fragment.setConnectionState(ConnectViewState.CANNOT_DISCONNECT);
              }
            } else if (outer.fragment.connectionState == ConnectionState.CSDisconnected) {
              outer.fragment.setConnectionState(ConnectViewState.CAN_CONNECT_WARN);

            } else if (outer.fragment.connectionState == ConnectionState.CSCaptivePortal) {
              outer.fragment.setConnectionState(ConnectViewState.CAN_CONNECT);
            }

          } else {
            // On an unsupported SSID only connected or not is told apart.
            if (outer.fragment.connectionState == ConnectionState.CSConnected) {
              outer.fragment.setConnectionState(ConnectViewState.NOT_SUPPORTED_CONNECTED);
            } else {
              outer.fragment.setConnectionState(ConnectViewState.NOT_SUPPORTED_DISCONNECTED);
            }
          }
        }
      } else {
        outer.fragment.setConnectionState(ConnectViewState.WIFI_UNAVAILABLE);
      }
    } catch (Exception e) {
      ;
    }
  }
}
