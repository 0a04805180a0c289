/*
 * Handles the not now button of the update prompt: it closes the dialog, records the refusal, and
 * clears the in-progress flag so that a later check can prompt again.
 */
package com.zaldalin.fac.finder;

import android.content.DialogInterface;

import com.zaldalin.fac.utils.analytics.AnalyticsEvents;

class LaterClickListener implements DialogInterface.OnClickListener {

	final UpdateConfirmRunnable dialogTask;

	LaterClickListener(UpdateConfirmRunnable dialogTask) {
		this.dialogTask = dialogTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();

		AnalyticsEvents.getInstance(dialogTask.task.manager.activity).trackUpdatePrompt(false);

		DataUpdateManager.updateInProgress = false;
	}
}
