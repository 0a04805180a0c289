/*
 * Stops the progress wheel and hides the container's progress frame, optionally starting a 500 ms
 * FadeOutAnimation on it.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;
import android.view.animation.Animation;

class HideProgressRunnable implements Runnable {
  final ConnectContainerFragment fragment;
  final boolean animate;

  HideProgressRunnable(ConnectContainerFragment f, boolean animate) {
    fragment = f;
    this.animate = animate;
  }

  @Override
  public void run() {
    fragment.progressWheel.stopSpinning();
    // The frame is set to GONE before the animation starts, whether or not animate is true.
    fragment.progressFrame.setVisibility(View.GONE);
    if (animate) {
      Animation animation = new FadeOutAnimation(HideProgressRunnable.this);
      animation.setDuration(500);
      fragment.progressFrame.startAnimation(animation);
    } else {
      fragment.progressFrame.setVisibility(View.GONE);
    }
  }
}
