/*
 * Runs the upgrader that UpgraderFactory returns, with the application context; SplashScreen
 * starts it on its own thread from onCreate.
 */
package com.zaldalin.fac;

import com.zaldalin.fac.utils.upgrade.UpgraderFactory;

class SplashScreenLoader implements Runnable {
    final SplashScreen screen;

    SplashScreenLoader(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        UpgraderFactory.create().upgrade(screen.getApplicationContext());
    }
}
