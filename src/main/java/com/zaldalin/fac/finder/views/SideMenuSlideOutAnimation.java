/*
 * Moves the FinderFragment's buttons container, reached through the FinderSideMenuRunnable that
 * started this animation, by lowering its left margin from the given width back to 0.
 */
package com.zaldalin.fac.finder.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

/**
 * Simple animation for the sidemenu sliding out/in
 */
class SideMenuSlideOutAnimation extends Animation {
    final FinderSideMenuRunnable runnable;
    final int width;

    SideMenuSlideOutAnimation(FinderSideMenuRunnable runnable, int width) {
        this.runnable = runnable;
        this.width = width;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) runnable.fragment.buttonsContainer.getLayoutParams();
        // Example: width 300 at interpolatedTime 0.25 gives 300 - 75 = 225. The final frame sets
        // exactly 0, so the margin always ends at zero despite the truncating int cast.
        if (interpolatedTime != 1) {
            parms.leftMargin = width - (int) (width * interpolatedTime);
            runnable.fragment.buttonsContainer.setLayoutParams(parms);
        } else {
            parms.leftMargin = 0;
            runnable.fragment.buttonsContainer.setLayoutParams(parms);
        }
    }
}
