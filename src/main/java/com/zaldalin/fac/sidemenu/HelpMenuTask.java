/*
 * Menu action that, when run, calls openHelp on the owning default builder's activity.
 */
package com.zaldalin.fac.sidemenu;

class HelpMenuTask implements Runnable {

    final DefaultSideMenuBuilder owner;

    HelpMenuTask(DefaultSideMenuBuilder owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        this.owner.activity.openHelp();
    }
}
