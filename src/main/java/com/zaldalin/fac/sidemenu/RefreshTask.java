/*
 * Runnable that hides the soft keyboard for the given activity right away, without the 150 ms
 * delay that DelayedRefreshCallback adds.
 */
package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.utils.keyboard.KeyboardUtils;

class RefreshTask implements Runnable {

    final SideMenuContainerActivity activity;

    RefreshTask(SideMenuContainerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        KeyboardUtils.hideKeyboard(this.activity);
    }
}
