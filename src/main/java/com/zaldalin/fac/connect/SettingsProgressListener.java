/*
 * Receives phase callbacks from the update run by LccSettingsTask. For download and install
 * phases, it sets ConnectLauncher's status message from the controller's application context and
 * shows the same text in the settings fragment when one is set. Other phases are ignored. Any
 * exception, such as from getString on a fragment no longer attached, is printed and swallowed.
 */
package com.zaldalin.fac.connect;

import lcc.sdk.android.client.core.api.DataPhase;
import lcc.sdk.android.client.core.api.UpdateListener;

import de.telekom.hotspotpro.R;

class SettingsProgressListener implements UpdateListener {

    final LccSettingsTask task;


    SettingsProgressListener(LccSettingsTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(DataPhase phase) {
        try {
            if (phase == DataPhase.DPDownloading) {
                ConnectLauncher.setStatusMessage(task.controller.appContext.getString(R.string.downloading_data));
                // The fragment text comes from the fragment's own getString and the launcher text
                // from appContext; both resolve the same resource.
                if (task.controller.getSettingsFragment() != null) {
                    task.controller
                            .getSettingsFragment()
                            .showStatusMessage(
                                    task.controller.getSettingsFragment().getString(R.string.downloading_data));
                }
            } else if (phase == DataPhase.DPInstalling) {
                ConnectLauncher.setStatusMessage(task.controller.appContext.getString(R.string.installing_data));
                if (task.controller.getSettingsFragment() != null) {
                    task.controller
                            .getSettingsFragment()
                            .showStatusMessage(
                                    task.controller.getSettingsFragment().getString(R.string.installing_data));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
