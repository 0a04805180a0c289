/*
 * Sets the fragment's SSID, refreshes its rows, clears the pending-connect flag in
 * ConnectLauncher, and then starts connecting to that SSID.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.connect.ConnectLauncher;

class SetSsidRunnable implements Runnable {

  final LCCConnectFragment fragment;
  final String ssid;

  SetSsidRunnable(LCCConnectFragment f, String s) {
    fragment = f;
    ssid = s;
  }

  @Override
  public void run() {
    fragment.ssid = ssid;
    fragment.updateAdapter();
    ConnectLauncher.setPendingConnect(false, null);
    fragment.connect(fragment.ssid);
  }
}
