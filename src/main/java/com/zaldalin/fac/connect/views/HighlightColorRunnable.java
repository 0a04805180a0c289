/*
 * Marks both credential fields in red, buzzes each one with a decelerating animation, and then
 * flags the fragment as having a pending submit.
 */
package com.zaldalin.fac.connect.views;

import android.graphics.Color;
import android.view.animation.DecelerateInterpolator;

import com.zaldalin.fac.utils.animation.ViewAnimator;

class HighlightColorRunnable implements Runnable {
    final DelayedHighlightRunnable owner;
    HighlightColorRunnable(DelayedHighlightRunnable delayedHighlightRunnable) {
        owner = delayedHighlightRunnable;
    }

    @Override
    public void run() {
        // Any exception is swallowed. Because submitPending is set last, a failure at an earlier
        // step leaves it unchanged.
        try {
            owner.fragment.usernameField.setTextColor(Color.RED);
            ViewAnimator.buzzView(owner.fragment.usernameField, 60, null, new DecelerateInterpolator());
            owner.fragment.passwordField.setTextColor(Color.RED);
            ViewAnimator.buzzView(owner.fragment.passwordField, 60, null, new DecelerateInterpolator());
            owner.fragment.submitPending = true;
        } catch (Exception e) {
        }
    }
}
