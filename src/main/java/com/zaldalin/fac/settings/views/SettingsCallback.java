/*
 * Callbacks a host activity implements to hear of settings changes and cleared history.
 */
package com.zaldalin.fac.settings.views;

public interface SettingsCallback {

    void onSettingsChanged();

    void onHistoryCleared();
}
