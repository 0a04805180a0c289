/*
 * Starts the dataset download on the worker thread that startDatasetUpdates spawns, handing
 * progress to a DownloadProgressListener that clears the in-progress flag once every dataset has
 * finished. When the library refuses to start, the matching catch shows an error and calls
 * lockOrientationForTablet in place of the rotation lock set before the thread began. Except when
 * an update is already running, it also clears DataUpdateManager.updateInProgress so the user can
 * try again.
 */
package com.zaldalin.fac.finder;

import com.zaldalin.hsflibrary.PublicClasses.NoInternetException;
import com.zaldalin.hsflibrary.PublicClasses.NoOfflineDatasetsException;
import com.zaldalin.hsflibrary.PublicClasses.UpdateInProgressException;

import de.telekom.hotspotpro.R;

class DownloadStarterRunnable implements Runnable {

	final DataUpdateManager manager;

	DownloadStarterRunnable(DataUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			// The four failures caught below stop the update at this call; per-dataset results are
			// counted later by the listener.
			this.manager.fragment.getSession().startUpdate(new DownloadProgressListener(this));
		} catch (NoInternetException e) {
			this.manager.activity.showMessage(this.manager.fragment.getString(R.string.error_message_no_internet_connection_available));
			this.manager.activity.lockOrientationForTablet();

			DataUpdateManager.updateInProgress = false;

		} catch (NoOfflineDatasetsException e) {
			this.manager.activity.showMessage(this.manager.fragment.getString(R.string.error_message_offline_datasets_not_installed));
			this.manager.activity.lockOrientationForTablet();

			DataUpdateManager.updateInProgress = false;

		} catch (UpdateInProgressException e) {
			this.manager.activity.showMessage(this.manager.fragment.getString(R.string.error_message_updates_already_in_progress));
			this.manager.activity.lockOrientationForTablet();

			// the updateInProgress flag is left unchanged here.
		} catch (LibraryUnavailableException e) {
			this.manager.activity.showMessage(this.manager.fragment.getString(R.string.error_mesage_library_fatal_error));
			this.manager.activity.lockOrientationForTablet();

			DataUpdateManager.updateInProgress = false;
		}
	}
}
