/*
 * Runs on the UI thread when an update check finds no offline datasets and messages were
 * requested; it hides the progress dialog and shows a long toast.
 */
package com.zaldalin.fac.finder;

import android.widget.Toast;

import de.telekom.hotspotpro.R;

class NoDatasetsRunnable implements Runnable {

	final UpdateCheckRunnable task;

	NoDatasetsRunnable(UpdateCheckRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {

		task.manager.fragment.hideProgress();
		task.manager.showMessage(task.manager.fragment.getString(R.string.error_message_data_update_no_datasets), Toast.LENGTH_LONG);

	}
}
