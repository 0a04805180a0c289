/*
 * Reloads the fragment's row list into its adapter and notifies the adapter of the change.
 */
package com.zaldalin.fac.connect.views;

class RefreshAdapterRunnable implements Runnable {

  final LCCConnectFragment fragment;

  RefreshAdapterRunnable(LCCConnectFragment f) {
    fragment = f;
  }

  @Override
  public void run() {
    try {
      fragment.adapter.clear();
      fragment.adapter.addAll(fragment.rows);
      fragment.adapter.notifyDataSetChanged();
    } catch (Throwable t) {
      fragment.adapter = new ConnectAdapter(fragment, fragment.getActivity(), -1, fragment.rows);
      fragment.networkList.setAdapter(fragment.adapter);
    }
  }
}
