package com.zaldalin.fac.connect.views;

/**
 * Attaches the adapter only if the fragment has not been destroyed.
 */
class SetAdapterRunnable2 implements Runnable {

  final LCCConnectFragment fragment;

  SetAdapterRunnable2(LCCConnectFragment f) {
    fragment = f;
  }

  @Override
  public void run() {

    if (fragment.active) {
      fragment.networkList.setAdapter(fragment.adapter);
    }
  }
}
