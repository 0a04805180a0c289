/*
 * Handles the Later button of the max-devices dialog by dismissing the dialog and clearing the
 * container's usernamePasswordOpen flag.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class MaxDevicesLaterListener implements DialogInterface.OnClickListener {

  final ShowMaxDevicesDialogRunnable owner;

  MaxDevicesLaterListener(ShowMaxDevicesDialogRunnable sd) {
    owner = sd;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    owner.fragment.usernamePasswordOpen = false;
  }
}
