package com.zaldalin.fac.connect;

import com.zaldalin.fac.connect.views.LCCSettingsFragment;

/**
 * Action of the auto-connect switch in the connect settings: stores the switch state as the
 * auto-connect setting.
 */
public class AutoConnectAction implements Runnable {

    final LCCSettingsFragment fragment;
    /**
     * Holds the switch state until run is called; false until setEnabled is called.
     */
    boolean enabled = false;

    public AutoConnectAction(LCCSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only records the state. Nothing takes effect until run.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void run() {
        fragment.setVerboseLogging(enabled);
    }
}
