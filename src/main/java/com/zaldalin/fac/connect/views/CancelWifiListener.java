/*
 * Handles cancelling the Wi-Fi dialog: on tablets it closes the container fragment, and on phones
 * it opens the host activity's side menu.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.device.ScreenUtils;

class CancelWifiListener implements DialogInterface.OnCancelListener {

  final ConnectContainerCallbacks container;

  CancelWifiListener(ConnectContainerCallbacks ccc) {

    container = ccc;

  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // On phones the host activity must be a SideMenuContainerActivity for the cast below to
    // succeed.
    if (ScreenUtils.isTablet(container.fragment.getActivity())) {
      container.fragment.dismiss();
    } else {
      // Open menu
      ((SideMenuContainerActivity) container.fragment.getActivity())
        .openSideMenu();
    }
  }

}
