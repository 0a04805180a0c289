/*
 * Reacts to the end of an authentication attempt for the connect fragment. It clears the shared
 * authenticating flag. On success it records the SDK's connected state, refreshes the rows, checks
 * for updates and resets the failure counters. On failure it reports to the failure handler and
 * picks a button state from the exception type. Both paths end by broadcasting
 * "InternalConnectivityAction" when the fragment still has an activity.
 */
package com.zaldalin.fac.connect.views;

import android.content.Intent;
import android.util.Log;

import hotspot.wispr.client.sdk.protocol.WisprException;
import hotspot.wispr.client.sdk.connection.common.ConnectRetryException;
import hotspot.wispr.client.sdk.connection.common.ConnectWarningException;
import hotspot.wispr.client.sdk.connection.common.DisconnectException;
import hotspot.wispr.client.sdk.connection.api.auth.WisprAuthCallback;

class AuthenticateCallback implements WisprAuthCallback {

  final LCCConnectFragment fragment;

  AuthenticateCallback(LCCConnectFragment f) {
    this.fragment = f;
  }

  @Override
  public void onAuthenticated(boolean authSucceeded, Exception e) {
    // Cleared on every outcome, before the early return, because the flag is static and
    // RefreshStateRunnable also reads and sets it.
    LCCConnectFragment.authenticating = false;
    // An SDK protocol exception ends handling here, with no state change, no failure count and no
    // broadcast.
    if (e instanceof WisprException) {
      return;
    }

    if (authSucceeded) {
      Log.d("LCCConnectFragment", "We have authenticated OK");
      fragment.connectionState = hotspot.wispr.client.sdk.connection.common.ConnectionState.CSConnected;
      fragment.setState(ConnectionState.CAN_DISCONNECT);
      fragment.updateAdapter();
      fragment.checkForUpdates();

      fragment.failureHandler.resetCounters();

      if (fragment.activity != null) {
        fragment.activity.sendBroadcast(new Intent("InternalConnectivityAction"));
      }
    } else {
      // Every failed attempt is counted, whatever exception came with it.
      fragment.failureHandler.onConnectFailed(fragment.getActivity());

      fragment.setState(ConnectionState.CAN_CONNECT_WARN);

      if (e != null) {
        if (e instanceof ConnectWarningException) {
          fragment.setState(ConnectionState.CAN_CONNECT_WARN);

        } else if (e instanceof ConnectRetryException) {
          fragment.setState(ConnectionState.CAN_CONNECT_WARN);

        } else if (e instanceof DisconnectException) {
          // A DisconnectException overrides the warning state, so the button offers disconnect
          // instead.
          fragment.setState(ConnectionState.CAN_DISCONNECT);
        }
      }
      if (fragment.activity != null) {
        fragment.activity.sendBroadcast(new Intent("InternalConnectivityAction"));
      }
    }
  }
}
