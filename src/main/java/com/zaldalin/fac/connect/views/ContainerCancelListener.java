/*
 * On dialog cancel, dismisses the container fragment on tablets or opens the host activity's side
 * menu on phones.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.device.ScreenUtils;

class ContainerCancelListener implements DialogInterface.OnCancelListener {

  final ConnectContainerFragment fragment;

  ContainerCancelListener(ConnectContainerFragment f) {
    fragment = f;
  }

  @Override public void onCancel(DialogInterface dialog) {
    // Any exception, such as a host that is not a SideMenuContainerActivity, is caught and
    // ignored, so cancelling never propagates an error.
    try {

      if (ScreenUtils.isTablet(fragment.getActivity())) {
        fragment.dismiss();
      } else {
        // Open menu
        ((SideMenuContainerActivity) fragment.getActivity()).openSideMenu();
      }
    } catch (Exception e) {
      ;
    }
  }
}
