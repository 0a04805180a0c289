package com.zaldalin.fac.connect.views;

import android.content.Intent;
import android.util.Log;

import hotspot.wispr.client.sdk.connection.common.ConnectionState;
import hotspot.wispr.client.sdk.connection.common.DeauthFailedException;
import hotspot.wispr.client.sdk.connection.common.ServerException;
import hotspot.wispr.client.sdk.connection.api.auth.WisprDeauthCallback;

/**
 * Updates the view state and alerts after a deauthentication attempt, then always broadcasts.
 */
class DeauthenticateCallback implements WisprDeauthCallback {

  final LCCConnectFragment fragment;

  DeauthenticateCallback(LCCConnectFragment f) {
    this.fragment = f;
  }

  @Override
  public void onDeauthenticated(boolean deauthSucceeded, Exception e) {
    Log.d("LCCConnectFragment", "Deauthenticate completed");

    // Success returns to CAN_CONNECT; failure keeps CAN_DISCONNECT.
    if (deauthSucceeded) {
      fragment.connectionState = ConnectionState.CSDisconnected;
      fragment.alertHelper.clearAlerts();
      fragment.setConnectionState(ConnectViewState.CAN_CONNECT);

    } else {
      fragment.setConnectionState(ConnectViewState.CAN_DISCONNECT);
      fragment.alertHelper.hideAlert(fragment.getActivity());
    }

    // Exception checks run after the flag and override success, keeping disconnect offered.
    if (e instanceof DeauthFailedException) {
      fragment.setConnectionState(ConnectViewState.CAN_DISCONNECT);
      fragment.alertHelper.hideAlert(fragment.getActivity());
    }

    if (e instanceof ServerException) {
      fragment.setConnectionState(ConnectViewState.CAN_DISCONNECT);
    }

    // Broadcast whatever the outcome, when a context exists.
    if (fragment.context != null) {
      fragment.context.sendBroadcast(new Intent("InternalConnectivityAction"));
    }
  }
}
