/*
 * Runs on the UI thread when the library could not be obtained during an update check;
 * UpdateCheckRunnable posts it even when messages were not requested.
 */
package com.zaldalin.fac.finder;

import android.widget.Toast;

import de.telekom.hotspotpro.R;

class UpdateCheckErrorRunnable implements Runnable {

	final UpdateCheckRunnable task;

	UpdateCheckErrorRunnable(UpdateCheckRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {

		task.manager.fragment.hideProgress();
		task.manager.showMessage(task.manager.fragment.getString(R.string.error_message_data_update_update_check_failed), Toast.LENGTH_LONG);
	}
}
