package com.zaldalin.fac.connect.views;

import app.connection.ConnectionCheckListener;
import hotspot.wispr.client.sdk.connection.common.ConnectionState;

/**
 * Stores each reported state, refreshes the UI, and shows the connected view only for CSConnected.
 */
class ConnectionStateCallback implements ConnectionCheckListener {

  final LCCConnectFragment fragment;

  ConnectionStateCallback(LCCConnectFragment f) {
    fragment = f;
  }

  @Override
  public void onConnectionStateChanged(ConnectionState state, Exception ex) {

    // Stored before refreshUi so the refresh reads the new state.
    fragment.connectionState = state;
    fragment.refreshUi();

    if (fragment.connectionState == ConnectionState.CSConnected) {
      fragment.showConnected();
    }
  }
}
