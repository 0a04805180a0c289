/*
 * Shows or hides the container's menu button according to the result of
 * updateBackButtonVisibility, and shows the help button only on tablets.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;

class UpdateVisibilityRunnable implements Runnable {

  final ConnectContainerFragment fragment;

  UpdateVisibilityRunnable(ConnectContainerFragment f) {
    fragment = f;
  }

  @Override
  public void run() {
    if (fragment.updateBackButtonVisibility()) {
      fragment.menuButton.setVisibility(View.VISIBLE);
    } else {
      fragment.menuButton.setVisibility(View.GONE);
    }
    // Phones get GONE rather than INVISIBLE, so the help button also gives up its layout space.
    if (fragment.isTablet()) {
      fragment.helpButton.setVisibility(View.VISIBLE);
    } else {
      fragment.helpButton.setVisibility(View.GONE);
    }
  }
}
