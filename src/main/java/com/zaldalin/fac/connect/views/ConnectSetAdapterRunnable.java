/*
 * Attaches the fragment's adapter to its network list, but only while the fragment's active flag
 * is set, so a late run does nothing.
 */
package com.zaldalin.fac.connect.views;

class ConnectSetAdapterRunnable implements Runnable {

  final LCCConnectFragment fragment;

  ConnectSetAdapterRunnable(LCCConnectFragment f) {
    fragment = f;
  }

  @Override
  public void run() {

    if (fragment.active) {
      fragment.networkList.setAdapter(fragment.adapter);
    }
  }
}
