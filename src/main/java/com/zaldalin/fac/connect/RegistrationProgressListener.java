/*
 * Receives phase callbacks from the LccApi update run by LccRegistrationTask. Download and install
 * phases become a status message on ConnectLauncher and an onProgress call on the controller's
 * listener, using strings from the task's context; other phases are ignored. Any exception raised
 * while doing so is printed and caught here, so it is not passed back to the update.
 */
package com.zaldalin.fac.connect;

import lcc.sdk.android.client.core.api.DataPhase;
import lcc.sdk.android.client.core.api.UpdateListener;

import de.telekom.hotspotpro.R;

class RegistrationProgressListener implements UpdateListener {

    final LccRegistrationTask task;

    RegistrationProgressListener(LccRegistrationTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(DataPhase phase) {
        try {
            if (phase == DataPhase.DPDownloading) {
                ConnectLauncher.setStatusMessage(task.context.getString(R.string.downloading_data));
            } else if (phase == DataPhase.DPInstalling) {
                ConnectLauncher.setStatusMessage(task.context.getString(R.string.installing_data));
            }

            // The listener is read from the controller at each call, so a listener replaced
            // mid-update receives the later phases.
            if (phase == DataPhase.DPDownloading && task.controller.listener != null) {
                task.controller.listener.onProgress(task.context.getString(R.string.downloading_data));
            }

            if (phase == DataPhase.DPInstalling && task.controller.listener != null) {
                task.controller.listener.onProgress(task.context.getString(R.string.installing_data));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
