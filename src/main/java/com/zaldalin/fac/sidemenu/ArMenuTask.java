/*
 * Menu action that, when run, calls openArFinder on the owning builder's activity.
 */
package com.zaldalin.fac.sidemenu;

class ArMenuTask implements Runnable {

    final DefaultSideMenuBuilder owner;

    ArMenuTask(DefaultSideMenuBuilder owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        this.owner.activity.openArFinder();
    }
}
