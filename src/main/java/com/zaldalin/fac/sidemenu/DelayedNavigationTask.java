/*
 * Runnable that navigates the activity to whatever pendingFragment holds when it runs, not when it
 * was posted.
 */
package com.zaldalin.fac.sidemenu;

class DelayedNavigationTask implements Runnable {

    final SideMenuItemClickListener owner;

    DelayedNavigationTask(SideMenuItemClickListener owner) { this.owner = owner; }

    @Override
    public void run() {

        this.owner.activity.navigateTo(this.owner.activity.pendingFragment);
    }
}
