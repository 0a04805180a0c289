/*
 * Fades the container's progress frame by setting its alpha to one minus the animation progress,
 * and hides the frame when the animation completes.
 */
package com.zaldalin.fac.connect.views;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class FadeOutAnimation extends Animation {

  final HideProgressRunnable parent;

  FadeOutAnimation(HideProgressRunnable p) {
    parent = p;
  }

  @SuppressLint("NewApi")
  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    // For example, at progress 0.25 the alpha is 0.75; at exactly 1 the view is set to GONE
    // instead.
    if (interpolatedTime != 1) {
      parent.fragment.progressFrame.setAlpha(1 - interpolatedTime);
    } else {
      parent.fragment.progressFrame.setVisibility(View.GONE);
    }
  }

}
