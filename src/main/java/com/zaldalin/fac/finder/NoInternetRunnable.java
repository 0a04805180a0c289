/*
 * Runs on the UI thread when an update check fails for lack of a connection and messages were
 * requested, hiding the progress dialog before showing a long toast.
 */
package com.zaldalin.fac.finder;

import android.widget.Toast;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

class NoInternetRunnable implements Runnable {

	final UpdateCheckRunnable task;

	NoInternetRunnable(UpdateCheckRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {

		task.manager.fragment.hideProgress();

		ArrayList<HSFDataSet> datasets = null;

		// Creating the session can throw LibraryUnavailableException; it is swallowed, so datasets
		// stays null and the else branch still shows the message.
		try {
			datasets = task.manager.activity.createFinderSession().getInstalledDatasets();
		}
		catch (LibraryUnavailableException e) {
			// ignored
		}

		if (datasets != null && datasets.size() > 0) {
			task.manager.showMessage(task.manager.fragment.getString(R.string.error_message_data_update_no_internet_connection), Toast.LENGTH_LONG);
			}
		else {
			task.manager.showMessage(task.manager.fragment.getString(R.string.error_message_data_update_no_internet_connection), Toast.LENGTH_LONG);
		}

	}
}
