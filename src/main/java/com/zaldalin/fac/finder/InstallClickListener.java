/*
 * Handles the install button of the update prompt: it refuses to start when an update is already
 * running, and otherwise marks one as running before the downloads begin.
 */
package com.zaldalin.fac.finder;

import android.content.DialogInterface;
import android.util.Log;

import com.zaldalin.fac.utils.analytics.AnalyticsEvents;

import de.telekom.hotspotpro.R;

class InstallClickListener implements DialogInterface.OnClickListener {

	final UpdateConfirmRunnable dialogTask;

	InstallClickListener(UpdateConfirmRunnable dialogTask) {
		this.dialogTask = dialogTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {

		// makes sure that the user can't start a data update if one is already in progress.
		if (DataUpdateManager.updateInProgress)
		{
			Log.d("HSFDataUpdateManager", "Update in progress so abort.");
			dialogTask.task.manager.activity.showMessage(dialogTask.task.manager.fragment.getString(R.string.error_message_updates_already_in_progress));
			dialogTask.task.manager.activity.lockOrientationForTablet();
		}
		else
		{
			// The flag is set before startDatasetUpdates so that another prompt or tap during the
			// download is turned away by the check above; DownloadProgressListener or
			// DownloadStarterRunnable clears it when the update ends.
			DataUpdateManager.updateInProgress = true;
			dialog.cancel();
			dialogTask.task.manager.startDatasetUpdates();

			AnalyticsEvents.getInstance(dialogTask.task.manager.activity).trackUpdatePrompt(true);
		}
	}
}
