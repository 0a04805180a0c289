/*
 * Runnable behind the base builder's Ar entry; it calls openArFinder on the builder's activity.
 */
package com.zaldalin.fac.sidemenu;

class OpenArTask implements Runnable {

    final SideMenuBuilder builder;

    OpenArTask(SideMenuBuilder builder) {

        this.builder = builder;
    }

    @Override
    public void run() {

        builder.activity.openArFinder();
    }
}
