/*
 * Schedules ClearFieldsTask one second later through a Handler bound to the calling thread's
 * looper, so it must be run on a thread that has a looper.
 */
package com.zaldalin.fac.connect.views;

import android.os.Handler;

class DelayedClearFieldsRunnable implements Runnable {
    final LCCRegistrationFragment fragment;
    DelayedClearFieldsRunnable(LCCRegistrationFragment lccRegistrationFragment) {
        fragment = lccRegistrationFragment;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new ClearFieldsTask(this), 1000);
    }
}
