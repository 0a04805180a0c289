/*
 * Runnable behind the base builder's About entry; it calls openAbout on the builder's activity.
 */
package com.zaldalin.fac.sidemenu;

class OpenAboutTask implements Runnable {

    final SideMenuBuilder builder;

    OpenAboutTask(SideMenuBuilder builder) {

        this.builder = builder;
    }

    @Override
    public void run() {

        builder.activity.openAbout();
    }
}
