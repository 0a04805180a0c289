/*
 * Recomputes the connect fragment's button state from live Wi-Fi and authentication status. An
 * ongoing authentication wins and shows CONNECTING. Otherwise the state cached in ConnectLauncher
 * is adopted, and transitional states are pushed directly. Settled states trigger a connection
 * check, and WifiStateCallback receives its result. Each path that sets state first reads the
 * current SSID with its quotes stripped.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.connect.ConnectLauncher;
import com.zaldalin.fac.connect.NetworkAuthenticator;
import com.zaldalin.fac.utils.sites.StringUtils;

class RefreshStateRunnable implements Runnable {

  final LCCConnectFragment fragment;

  RefreshStateRunnable(LCCConnectFragment f) {
    fragment = f;
  }

  @Override
  public void run() {
    if (fragment.wifiManager != null) {

      if (NetworkAuthenticator.getInstance(fragment.getActivity()).isAuthenticating()) {
        fragment.ssid = StringUtils.stripQuotes(fragment.wifiManager.getConnectionInfo().getSSID());
        LCCConnectFragment.authenticating = true;
        fragment.state = ConnectionState.CONNECTING;
        fragment.setState(fragment.state);
      } else {
        LCCConnectFragment.authenticating = false;
      }

      // This re-check is false only when the branch above has just set the flag, so the
      // authenticating and non-authenticating paths never both run.
      if (!LCCConnectFragment.authenticating) {
        if (ConnectLauncher.getCurrentState() != fragment.state) {
          fragment.state = ConnectLauncher.getCurrentState();
        }

        // Connecting, warned connecting and disconnecting states are shown as they are, without a
        // network check.
        if ((fragment.state == ConnectionState.CONNECTING)
          || (fragment.state == ConnectionState.CONNECTING_WARN)
          || (fragment.state == ConnectionState.DISCONNECTING)) {

          fragment.ssid = StringUtils.stripQuotes(fragment.wifiManager.getConnectionInfo().getSSID());
          fragment.setState(fragment.state);

        } else {
          fragment.ssid = StringUtils.stripQuotes(fragment.wifiManager.getConnectionInfo().getSSID());
          fragment.getConnectionHelper().checkConnectionState(new WifiStateCallback(RefreshStateRunnable.this));
        }
      }
    }
  }
}
