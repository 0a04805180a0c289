package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.DeviceUtils;

/**
 * Same cancel handling as the Wi-Fi dialog, but any exception is swallowed.
 */
class ContainerCancelListener implements DialogInterface.OnCancelListener {

  final ConnectContainerFragment fragment;

  ContainerCancelListener(ConnectContainerFragment f) {
    fragment = f;
  }

  @Override public void onCancel(DialogInterface dialog) {
    // Covers a detached fragment or an activity that is not a SideMenuContainerActivity.
    try {

      if (DeviceUtils.isTablet(fragment.getActivity())) {
        fragment.cancelConnection();
      } else {
        // Open menu
        ((SideMenuContainerActivity) fragment.getActivity()).openSideMenu();
      }
    } catch (Exception e) {
      ;
    }
  }
}
