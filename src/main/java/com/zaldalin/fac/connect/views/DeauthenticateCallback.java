/*
 * Updates the connect fragment after a deauthentication attempt. Success marks the SDK state
 * disconnected, resets the failure counters and offers connect. Failure keeps the disconnect
 * button and notifies the failure handler. The exception checks run afterwards and can override
 * the success path, and the broadcast is sent last if the activity is present.
 */
package com.zaldalin.fac.connect.views;

import android.content.Intent;
import android.util.Log;

import hotspot.wispr.client.sdk.connection.common.DeauthFailedException;
import hotspot.wispr.client.sdk.connection.common.ServerException;
import hotspot.wispr.client.sdk.connection.api.auth.WisprDeauthCallback;

class DeauthenticateCallback implements WisprDeauthCallback {

  final LCCConnectFragment fragment;

  DeauthenticateCallback(LCCConnectFragment f) {
    this.fragment = f;
  }

  @Override
  public void onDeauthenticated(boolean deauthSucceeded, Exception e) {
    Log.d("LCCConnectFragment", "Deauthenticate completed");

    if (deauthSucceeded) {
      fragment.connectionState = hotspot.wispr.client.sdk.connection.common.ConnectionState.CSDisconnected;
      fragment.failureHandler.resetCounters();
      fragment.setState(ConnectionState.CAN_CONNECT);

    } else {
      fragment.setState(ConnectionState.CAN_DISCONNECT);
      fragment.failureHandler.onDisconnectFailed(fragment.getActivity());
    }

    // Runs after the success branch, so this exception forces the disconnect state and a failure
    // report even when deauthSucceeded is true.
    if (e instanceof DeauthFailedException) {
      fragment.setState(ConnectionState.CAN_DISCONNECT);
      fragment.failureHandler.onDisconnectFailed(fragment.getActivity());
    }

    if (e instanceof ServerException) {
      fragment.setState(ConnectionState.CAN_DISCONNECT);
    }

    if (fragment.activity != null) {
      fragment.activity.sendBroadcast(new Intent("InternalConnectivityAction"));
    }
  }
}
