package com.zaldalin.fac.finder;

import android.content.Context;
import android.util.Log;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.ToastManager;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

/** Handles the process of upgrading the local databases. */
public class DataUpdateManager {

	/**
	 * This tag is repeated as a literal in the listener classes, so a change here must be made
	 * there too.
	 */
	final private String logTag = "HSFDataUpdateManager";

	/** The singleton instance. */
	private static DataUpdateManager instance;

	/** The Activity context. */
	public BaseActivity activity;

	/** The Fragment context. */
	public BaseFragment fragment;

	/** Set when the user starts an update; cleared when it finishes, fails or is declined. */
	static boolean updateInProgress = false;

	/**
	 * These counters are reset at the start of every update, but datasetsInProgress is not
	 * cleared.
	 */
	int successCount = 0;
	int failureCount = 0;
	int datasetCount = 0;
	ArrayList<String> datasetsInProgress = new ArrayList<String>();

	private DataUpdateManager() {
	}

	/** Returns the singleton instance. */
	public static DataUpdateManager getInstance() {
		if (instance == null) {
			instance = new DataUpdateManager();
			// The flag is cleared only when the first instance is created, and left alone
			// afterwards.
			updateInProgress = false;
		}

		return instance;
	}

	/** Records in the settings that the installed datasets have been updated. */
	final void refreshSettings(Context c) {
		SettingsManager.getInstance(c).setLastHsfUpdate(c);
	}

	/** Creates and shows a Toast message containing the message specified. */
	final void showMessage(String message, int duration)
	{
		ToastManager.getInstance().show(this.activity, message, duration);
	}

	/** Starts downloading the dataset updates on a background thread. */
	final void startDatasetUpdates() {

		// Rotation is locked for the whole download and unlocked again through
		// lockOrientationForTablet in the listeners.
		this.activity.lockOrientationToRotation();
		this.fragment.showDialog(this.activity.getString(R.string.performing_updates));

		successCount = 0;
		failureCount = 0;
		datasetCount = 0;

		new Thread(new DownloadStarterRunnable(this)).start();
	}

	/**
	 * Public method that starts a separate thread, fetches the core dataset and
	 * incremental updates information, and runs a confirm Runnable on the UI
	 * thread.
	 *
	 * @param f             The fragment showing the progress.
	 * @param a             The activity.
	 * @param showMessages
	 *          Value that lets the system know whether it needs to notify
	 *          the user if there are no updates.
	 */
	public void checkForUpdates(BaseFragment f, BaseActivity a, boolean showMessages)
	{
		// The activity and fragment are replaced on every call, so later callbacks always act on
		// the most recent caller.
		this.activity = a;
		this.fragment = f;

		// no need to do anything if fragment is null.
		if (this.fragment != null)
		{
			// A second check while an update runs only reopens the progress dialog and does not
			// start another thread.
			if(updateInProgress)
			{
				Log.d(logTag, "There's already a db update in progress");
				this.fragment.showDialog(this.activity.getString(R.string.performing_updates));
				return;
			}

			if (showMessages)
				this.fragment.showDialog(this.activity.getString(R.string.checking_for_updates));

			new Thread(new UpdateCheckRunnable(this, showMessages)).start();
		}
	}
}
