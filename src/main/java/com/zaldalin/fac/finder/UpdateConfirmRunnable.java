/*
 * Shows the install-or-later prompt on the UI thread with the estimated download size, wiring its
 * buttons to InstallClickListener and LaterClickListener.
 */
package com.zaldalin.fac.finder;

import android.app.AlertDialog;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFUpdateInfo;

import de.telekom.hotspotpro.R;

class UpdateConfirmRunnable implements Runnable {

	final UpdateCheckRunnable task;
	final HSFUpdateInfo updateInfo;

	UpdateConfirmRunnable(UpdateCheckRunnable task, HSFUpdateInfo updateInfo) {
		this.task = task;
		this.updateInfo = updateInfo;
	}

	@Override
	public void run() {

		// Rounds to two decimals, so 3.14159 becomes "3.14"; the default locale is used, so the
		// separator may be a comma.
		String updateSize = String.format("%.2f", updateInfo
				.getTotalEstimatedDownloadSize());

		AlertDialog.Builder b = new AlertDialog.Builder(
				task.manager.fragment.getActivity());
		// Not cancelable, so the dialog closes only through one of its two buttons, each of which
		// records the user's choice.
		b.setCancelable(false);
		b.setMessage(task.manager.activity.getString(R.string.data_update_message, updateSize));
		b.setPositiveButton(task.manager.activity.getString(R.string.install_now), new InstallClickListener(this));
		b.setNegativeButton(task.manager.activity.getString(R.string.not_now), new LaterClickListener(this));

		AlertDialog alert = b.create();

		// hide the progress dialog before showing the "update now"/"update later" dialog.
		task.manager.fragment.hideProgress();

		alert.show();
	}
}
