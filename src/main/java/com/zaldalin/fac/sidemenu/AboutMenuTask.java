/*
 * Menu action that, when run, calls openAbout on the owning builder's activity.
 */
package com.zaldalin.fac.sidemenu;

class AboutMenuTask implements Runnable {

    final DefaultSideMenuBuilder owner;

    AboutMenuTask(DefaultSideMenuBuilder owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        this.owner.activity.openAbout();
    }
}
