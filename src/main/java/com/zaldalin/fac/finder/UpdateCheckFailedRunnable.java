/*
 * Runs on the UI thread when fetching update info throws UpdateInfoException and messages were
 * requested; it hides progress and shows a long failure toast.
 */
package com.zaldalin.fac.finder;

import android.widget.Toast;

import de.telekom.hotspotpro.R;

class UpdateCheckFailedRunnable implements Runnable {

	final UpdateCheckRunnable task;

	UpdateCheckFailedRunnable(UpdateCheckRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {

		task.manager.fragment.hideProgress();
		task.manager.showMessage(task.manager.fragment.getString(R.string.error_message_data_update_update_check_failed), Toast.LENGTH_LONG);
	}
}
