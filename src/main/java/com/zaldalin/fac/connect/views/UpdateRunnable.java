/*
 * A Runnable that rebuilds the connect fragment's list rows by calling its updateAdapter method.
 */
package com.zaldalin.fac.connect.views;

class UpdateRunnable implements Runnable {

  final LCCConnectFragment fragment;

  UpdateRunnable(LCCConnectFragment f) {
    fragment = f;
  }

  @Override
  public void run() {
    fragment.updateAdapter();
  }
}
