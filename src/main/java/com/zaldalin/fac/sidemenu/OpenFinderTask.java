/*
 * Runnable behind the base builder's finder entry; it calls openFinder on the builder's activity.
 */
package com.zaldalin.fac.sidemenu;

class OpenFinderTask implements Runnable {

    final SideMenuBuilder builder;

    OpenFinderTask(SideMenuBuilder builder) {

        this.builder = builder;
    }

    @Override
    public void run() {

        builder.activity.openFinder();
    }
}
