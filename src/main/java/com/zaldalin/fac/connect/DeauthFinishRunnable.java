/*
 * Posted to the UI thread by DeauthOkListener when the fragment is still connected after the
 * dialog; it refreshes the side menu of that fragment's connect container.
 */
package com.zaldalin.fac.connect;

class DeauthFinishRunnable
        implements Runnable {
    final DeauthOkListener parent;

    DeauthFinishRunnable(DeauthOkListener deauthOkListener) {
        this.parent = deauthOkListener;
    }

    @Override
    public void run() {
        this.parent.fragment.getConnectContainer().refreshSideMenu();
    }
}
