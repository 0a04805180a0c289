/*
 * Moves the FinderFragment's buttons container by raising its left margin from 0 to the given
 * width, then tells the map fragment to reset when the animation ends.
 */
package com.zaldalin.fac.finder.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

/**
 * Simple animation for the sidemenu sliding out/in
 */
class SideMenuSlideInAnimation extends Animation {
    final FinderFragment fragment;
    final int width;

    SideMenuSlideInAnimation(FinderFragment fragment, int width) {
        this.fragment = fragment;
        this.width = width;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) fragment.buttonsContainer.getLayoutParams();
        // Example: width 300 at interpolatedTime 0.5 gives a margin of 150. The layout params are
        // reapplied each frame, so the view's bounds change, which matches willChangeBounds
        // returning true.
        parms.leftMargin = (int) (width * interpolatedTime);
        fragment.buttonsContainer.setLayoutParams(parms);

        // onMapReset runs only on the frame where interpolatedTime is exactly 1.
        if (interpolatedTime == 1f) {
            fragment.mapFragment.onMapReset();
        }
    }
}
