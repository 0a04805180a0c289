/*
 * Runnable posted by DelayedRefreshCallback; it hides the soft keyboard for that callback's
 * activity.
 */
package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.utils.keyboard.KeyboardUtils;

class DelayedRefreshTask implements Runnable {

    final DelayedRefreshCallback owner;

    DelayedRefreshTask(DelayedRefreshCallback owner) { this.owner = owner; }

    @Override
    public void run() {

        KeyboardUtils.hideKeyboard(this.owner.activity);
    }
}
