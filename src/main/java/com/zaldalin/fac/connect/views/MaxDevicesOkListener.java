/*
 * Handles OK on the max-devices dialog by setting usernamePasswordOpen before calling
 * showUsernamePasswordDevice on the container fragment.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class MaxDevicesOkListener implements DialogInterface.OnClickListener {

  final ShowMaxDevicesDialogRunnable owner;

  MaxDevicesOkListener(ShowMaxDevicesDialogRunnable sd) {
    owner = sd;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.fragment.usernamePasswordOpen = true;
    owner.fragment.showUsernamePasswordDevice();
  }
}
