/*
 * Does the update check on the background thread started by checkForUpdates, then posts at most
 * one UI-thread runnable for the outcome: the install prompt, a no-update dialog or an error
 * toast. showDialogs decides whether the no-update, no-connection, no-dataset and bad-info
 * outcomes are reported, while a library failure is reported regardless. Every path except
 * "updates found" clears DataUpdateManager.updateInProgress; in that case the prompt's buttons
 * decide it.
 */
package com.zaldalin.fac.finder;

import com.zaldalin.hsflibrary.PublicClasses.NoInternetException;
import com.zaldalin.hsflibrary.PublicClasses.NoOfflineDatasetsException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFUpdateInfo;
import com.zaldalin.hsflibrary.PublicClasses.UpdateInfoException;

class UpdateCheckRunnable implements Runnable {

	final DataUpdateManager manager;
	final boolean showDialogs;

	UpdateCheckRunnable(DataUpdateManager manager, boolean showDialogs) {
		this.manager = manager;
		this.showDialogs = showDialogs;
	}

	@Override
	public void run() {

		HSFUpdateInfo ui = null;
		try {
			// getUpdateInfo can fail for no connection, no offline datasets or unusable update
			// info, and each of these is caught below.
			ui = manager.fragment.getSession().getUpdateInfo();
			if (ui.getNumberOfUpdatesAvailable() > 0) {
				// send the UpdateInfo to the activity so it can prompt the user.
				manager.fragment.getActivity().runOnUiThread(new UpdateConfirmRunnable(this,
						ui));
			}
			else {
				// nothing to do. only show message if told to
				if (showDialogs)
					manager.activity.runOnUiThread(new NoUpdateRequiredRunnable(this));

				DataUpdateManager.updateInProgress = false;
			}


		} catch (NoInternetException e) {
			if (showDialogs)
				manager.activity.runOnUiThread(new NoInternetRunnable(this));

			DataUpdateManager.updateInProgress = false;
		} catch (NoOfflineDatasetsException e) {
			if (showDialogs)
				manager.activity.runOnUiThread(new NoDatasetsRunnable(this));

			DataUpdateManager.updateInProgress = false;
		} catch (UpdateInfoException e) {
			if (showDialogs)
				manager.activity.runOnUiThread(new UpdateCheckFailedRunnable(this));

			DataUpdateManager.updateInProgress = false;
		} catch (LibraryUnavailableException e) {
			manager.activity.runOnUiThread(new UpdateCheckErrorRunnable(this));

			DataUpdateManager.updateInProgress = false;
		}
	}
}
