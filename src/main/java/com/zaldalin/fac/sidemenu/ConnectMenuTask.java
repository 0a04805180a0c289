/*
 * Menu action that, when run, calls openConnect on the owning default builder's activity.
 */
package com.zaldalin.fac.sidemenu;

class ConnectMenuTask implements Runnable {

    final DefaultSideMenuBuilder owner;

    ConnectMenuTask(DefaultSideMenuBuilder owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        this.owner.activity.openConnect();
    }
}
