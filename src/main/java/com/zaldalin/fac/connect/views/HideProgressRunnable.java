package com.zaldalin.fac.connect.views;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the progress overlay, fading it out over 500 ms when animate is true.
 */
class HideProgressRunnable implements Runnable {
  final ConnectContainerFragment fragment;
  final boolean animate;

  HideProgressRunnable(ConnectContainerFragment f, boolean ean) {
    fragment = f;
    animate = ean;
  }

  @Override
  public void run() {
    fragment.progressTracker.hide();
    fragment.progressLayout.setVisibility(View.GONE);
    if (animate) {
      Animation animation = new FadeOutAnimation(HideProgressRunnable.this);
      // 500 ms fade.
      animation.setDuration(500);
      fragment.progressLayout.startAnimation(animation);
    } else {
      fragment.progressLayout.setVisibility(View.GONE);
    }
  }
}
