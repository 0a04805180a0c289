/*
 * Runnable behind the base builder's settings entry; it calls openSettings on the builder's
 * activity.
 */
package com.zaldalin.fac.sidemenu;

class OpenSettingsTask implements Runnable {

    final SideMenuBuilder builder;

    OpenSettingsTask(SideMenuBuilder builder) {

        this.builder = builder;
    }

    @Override
    public void run() {

        builder.activity.openSettings();
    }
}
