/*
 * Runs on the UI thread when a check that asked for messages finds zero updates, replacing the
 * progress dialog with a message dialog.
 */
package com.zaldalin.fac.finder;

import android.app.AlertDialog;

import de.telekom.hotspotpro.R;

class NoUpdateRequiredRunnable implements Runnable {

	final UpdateCheckRunnable task;

	NoUpdateRequiredRunnable(UpdateCheckRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {

		task.manager.fragment.hideProgress();

		AlertDialog.Builder b = new AlertDialog.Builder(
				task.manager.fragment.getActivity());
		// Not cancelable, so back or an outside tap won't close it; only the OK button does,
		// through OkClickListener.
		b.setCancelable(false);
		b.setMessage(task.manager.activity.getString(R.string.settings_no_update_required));
		b.setPositiveButton(task.manager.activity.getString(android.R.string.ok), new OkClickListener(this));

		AlertDialog alert = b.create();
		alert.show();
	}
}
