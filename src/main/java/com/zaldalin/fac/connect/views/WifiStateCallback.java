/*
 * Turns the result of RefreshStateRunnable's connection check into a button state on the connect
 * fragment. It stores the reported SDK state, then decides in order: first whether Wi-Fi is
 * enabled, then whether there is a real SSID. Last come the helper's support and disconnect checks
 * for that SSID, combined with the SDK state.
 */
package com.zaldalin.fac.connect.views;

import app.connection.ConnectionCheckListener;

import com.zaldalin.fac.utils.sites.StringUtils;

class WifiStateCallback implements ConnectionCheckListener {

  final RefreshStateRunnable outer;

  WifiStateCallback(RefreshStateRunnable r) {
    outer = r;
  }

  @Override
  public void onConnectionStateChanged(hotspot.wispr.client.sdk.connection.common.ConnectionState state, Exception ex) {

    // Stored before any check, so the fragment keeps the latest state even if a later step throws.
    outer.fragment.connectionState = state;

    try {

      if (!outer.fragment.wifiManager.isWifiEnabled()) {

        outer.fragment.setState(ConnectionState.WIFI_UNAVAILABLE);

      } else if (!StringUtils.isAnyBlank(new String[] { outer.fragment.ssid }) && !outer.fragment.ssid.equals("<unknown network>")) {

        // A null state means there is no result yet, and it is shown as LOADING.
        if (outer.fragment.connectionState == null) {
          outer.fragment.setState(ConnectionState.LOADING);

        } else {
          boolean isSupported = outer.fragment.getConnectionHelper().isSupported(outer.fragment.ssid);
          boolean canDisconnect = outer.fragment.getConnectionHelper().canDisconnect(outer.fragment.ssid);

          // For example, a supported SSID reported as CSConnected shows CAN_DISCONNECT when the
          // helper allows disconnecting and CANNOT_DISCONNECT otherwise; an SDK state other than
          // the three checked here leaves the button unchanged.
          if (isSupported) {
            if (outer.fragment.connectionState == hotspot.wispr.client.sdk.connection.common.ConnectionState.CSConnected) {
              if (canDisconnect) {
                outer.fragment.setState(ConnectionState.CAN_DISCONNECT);
              } else {
                outer.fragment.setState(ConnectionState.CANNOT_DISCONNECT);
              }
            } else if (outer.fragment.connectionState == hotspot.wispr.client.sdk.connection.common.ConnectionState.CSDisconnected) {
              outer.fragment.setState(ConnectionState.CAN_CONNECT_WARN);

            } else if (outer.fragment.connectionState == hotspot.wispr.client.sdk.connection.common.ConnectionState.CSCaptivePortal) {
              outer.fragment.setState(ConnectionState.CAN_CONNECT);
            }

          } else {
            if (outer.fragment.connectionState == hotspot.wispr.client.sdk.connection.common.ConnectionState.CSConnected) {
              outer.fragment.setState(ConnectionState.NOT_SUPPORTED_CONNECTED);
            } else {
              outer.fragment.setState(ConnectionState.NOT_SUPPORTED_DISCONNECTED);
            }
          }
        }
      } else {
        // A blank SSID, or Android's placeholder for an unknown network, is treated as Wi-Fi
        // unavailable.
        outer.fragment.setState(ConnectionState.WIFI_UNAVAILABLE);
      }
    } catch (Exception e) {
      // Any exception is ignored, leaving whatever state was set before it was thrown.
      ;
    }
  }
}
