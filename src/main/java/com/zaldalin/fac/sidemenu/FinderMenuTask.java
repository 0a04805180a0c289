/*
 * Menu action that, when run, calls openFinder on the owning builder's activity.
 */
package com.zaldalin.fac.sidemenu;

class FinderMenuTask implements Runnable {

    final DefaultSideMenuBuilder owner;

    FinderMenuTask(DefaultSideMenuBuilder owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        this.owner.activity.openFinder();
    }
}
