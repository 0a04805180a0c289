/*
 * Callback that, when invoked, posts a DelayedRefreshTask to hide the keyboard 150 ms later, on a
 * Handler bound to the calling thread's looper.
 */
package com.zaldalin.fac.sidemenu;

import android.os.Handler;

class DelayedRefreshCallback implements MenuCallback {

    final SideMenuContainerActivity activity;

    DelayedRefreshCallback(SideMenuContainerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void invoke() {

        new Handler().postDelayed(new DelayedRefreshTask(this), 150);
    }
}
