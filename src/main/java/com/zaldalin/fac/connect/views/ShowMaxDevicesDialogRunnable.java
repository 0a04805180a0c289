/*
 * Builds and shows a dialog with the max_devices_registered message. OK leads to the username and
 * password screen, and Later just closes the dialog. Both button listeners reach the container
 * fragment through this runnable.
 */
package com.zaldalin.fac.connect.views;

import android.app.AlertDialog;

import de.telekom.hotspotpro.R;

class ShowMaxDevicesDialogRunnable implements Runnable {

  final ConnectContainerFragment fragment;

  ShowMaxDevicesDialogRunnable(ConnectContainerFragment f) {
    fragment = f;
  }

  @Override
  public void run() {
    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

    // Not cancellable, so the dialog closes only through one of its two buttons.
    builder.setCancelable(false);
    builder.setMessage(R.string.max_devices_registered);

    builder.setPositiveButton(fragment.getString(android.R.string.ok),
      new MaxDevicesOkListener(ShowMaxDevicesDialogRunnable.this));

    builder.setNegativeButton(R.string.later,
      new MaxDevicesLaterListener(ShowMaxDevicesDialogRunnable.this));

    AlertDialog maxDevicesAlert = builder.create();
    maxDevicesAlert.show();
  }
}
