/*
 * Runnable behind the base builder's help entry; it calls openHelp on the builder's activity.
 */
package com.zaldalin.fac.sidemenu;

class OpenHelpTask implements Runnable {

    final SideMenuBuilder builder;

    OpenHelpTask(SideMenuBuilder builder) {

        this.builder = builder;
    }

    @Override
    public void run() {

        builder.activity.openHelp();
    }
}
