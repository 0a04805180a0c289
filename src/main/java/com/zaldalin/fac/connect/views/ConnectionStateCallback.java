package com.zaldalin.fac.connect.views;

import app.connection.ConnectionCheckListener;

/**
 * Stores each reported state, refreshes the UI, and checks for data updates only for CSConnected.
 */
class ConnectionStateCallback implements ConnectionCheckListener {

  final LCCConnectFragment fragment;

  ConnectionStateCallback(LCCConnectFragment f) {
    fragment = f;
  }

  @Override
  public void onConnectionStateChanged(hotspot.wispr.client.sdk.connection.common.ConnectionState state, Exception ex) {

    // Stored before startRefresh so the refresh reads the new state.
    fragment.connectionState = state;
    fragment.startRefresh();

    if (fragment.connectionState == hotspot.wispr.client.sdk.connection.common.ConnectionState.CSConnected) {
      fragment.checkForUpdates();
    }
  }
}
