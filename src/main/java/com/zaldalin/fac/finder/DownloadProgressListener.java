package com.zaldalin.fac.finder;

import android.util.Log;

import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.hsflibrary.PrivateClasses.core.update.DatasetUpdateListener;
import com.zaldalin.hsflibrary.PrivateClasses.core.update.UpdateStatus;

import de.telekom.hotspotpro.R;

class DownloadProgressListener implements DatasetUpdateListener {

	final DownloadStarterRunnable starter;

	DownloadProgressListener(DownloadStarterRunnable starter) {
		this.starter = starter;
	}

	@Override
	public void onProgress(float progress, String datasetId) {

	}

	@Override
	public void onStatusChanged(UpdateStatus status, String datasetId) {
		// A dataset is counted the first time it reports a status, so datasetCount grows as
		// datasets appear and never decreases.
		if (!this.starter.manager.datasetsInProgress.contains(datasetId)) {
			this.starter.manager.datasetsInProgress.add(datasetId);
			this.starter.manager.datasetCount++;
		}

		String msg = "";
		switch (status) {
		case DSInstallingUpdates:
			msg = this.starter.manager.activity.getString(R.string.unpacking_updates);
			break;
		case DSRequestingUpdates:
			msg = this.starter.manager.activity.getString(R.string.requesting_updates);
			break;
		case DSDownloadingUpdates:
			msg = this.starter.manager.activity.getString(R.string.downloading_updates);
			break;
		default:
			break;
		}

		// The index of the dataset currently being processed, out of the datasets seen so far.
		String rowsUpdStr = this.starter.manager.activity.getString(R.string.data_update_update, this.starter.manager.successCount
				+ this.starter.manager.failureCount + 1, this.starter.manager.datasetCount);

		this.starter.manager.fragment.showToast(rowsUpdStr + "\n" + msg);
	}

	@Override
	public void onFinished(boolean success, boolean dsAvailable, String datasetId,
			Exception e) {

		Log.d("HSFDataUpdateManager", "Finished with Success = " + success
				+ " for Dataset " + datasetId);

		if (e != null) {
			Log.d("HSFDataUpdateManager", e.getLocalizedMessage());
			this.starter.manager.activity.showMessage(this.starter.manager.activity.getString(R.string.updates_failed_to_download));
		}

		// Removing the finished dataset lets the empty-list check below detect that all datasets
		// are done.
		this.starter.manager.datasetsInProgress.remove(datasetId);

		if (success)
			this.starter.manager.successCount++;
		else
			this.starter.manager.failureCount++;

		// The meta database reports and finishes first, and the datasets are updated only when it
		// went through. So the summary and flag reset happen once every dataset seen so far has
		// finished, after more than the meta database was seen or when it failed.
		if (this.starter.manager.datasetsInProgress.size() == 0
				&& (this.starter.manager.datasetCount > 1 || !success)) {

			if (this.starter.manager.failureCount == 0) {
				this.starter.manager.activity.showMessage(this.starter.manager.activity.getString(R.string.updates_successfully_finished));
				this.starter.manager.refreshSettings(this.starter.manager.fragment.getActivity());

				AnalyticsEvents.getInstance(this.starter.manager.activity).trackUpdateCompleted();
			} else {
				this.starter.manager.activity.showMessage(this.starter.manager.activity.getString(R.string.updates_failed_to_download));
			}
			// the update has completed so we're no longer updating
			DataUpdateManager.updateInProgress = false;
			this.starter.manager.activity.lockOrientationForTablet();
		}
	}
}
