/*
 * Starts the container fragment's data download when any dialog button is pressed, since the
 * button index is ignored.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class ContainerDialogClickListener implements DialogInterface.OnClickListener {
  final ConnectContainerFragment fragment;

  ContainerDialogClickListener(ConnectContainerFragment f) {
    fragment = f;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.beginDataDownload();
  }
}
