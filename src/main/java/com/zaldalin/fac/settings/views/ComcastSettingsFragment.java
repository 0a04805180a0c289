/*
 * Turns the coverage-marker setter and switch refresh of SettingsFragment into no-ops.
 */
package com.zaldalin.fac.settings.views;

public class ComcastSettingsFragment extends SettingsFragment {

    @Override
    public void setPreferenceEnabled(boolean enabled) {
    }

    @Override
    protected void updateSwitch(boolean enabled) {
    }
}
