package com.zaldalin.fac.connect.views;

import android.os.Handler;

/**
 * Schedules HighlightColorRunnable 200 ms later through a Handler on the calling thread's looper,
 * which gives a short pause before the fields are highlighted.
 */
class DelayedHighlightRunnable implements Runnable {
    final LCCRegistrationFragment fragment;
    DelayedHighlightRunnable(LCCRegistrationFragment lccRegistrationFragment) {
        fragment = lccRegistrationFragment;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new HighlightColorRunnable(this), 200);
    }
}
