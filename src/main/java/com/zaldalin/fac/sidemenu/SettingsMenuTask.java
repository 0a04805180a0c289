package com.zaldalin.fac.sidemenu;

/**
 * Opens settings from the default menu.
 */
class SettingsMenuTask implements Runnable {

    final DefaultSideMenuBuilder owner;

    SettingsMenuTask(DefaultSideMenuBuilder owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        this.owner.activity.openSettings();
    }
}
