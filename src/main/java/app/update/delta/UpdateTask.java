package app.update.delta;

import app.update.model.UpdateResult;

import de.telekom.hotspotpro.R;

import lcc.sdk.android.client.core.api.DataPhase;
import lcc.sdk.android.client.core.api.UpdateListener;
import lcc.sdk.android.client.core.api.UpdateType;

/**
 * One connection data update: requests it from the server and installs what comes back, telling
 * the listener each phase. A delta asks for the changes since the newest network held.
 */
class UpdateTask implements Runnable {

	final UpdateInstaller installer;
	final UpdateType updateType;
	final String authCode;
	final UpdateListener callback;
	/**
	 * Volatile, and written after failed, error and result, so a thread that reads done as true
	 * also sees those three values.
	 */
	volatile boolean done;
	boolean failed;
	Exception error;
	UpdateResult result;

	UpdateTask(UpdateInstaller installer, UpdateType updateType, String authCode, UpdateListener callback) {
		this.installer = installer;
		this.updateType = updateType;
		this.authCode = authCode;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			// With a null callback the phases are not reported. Completion is known only through
			// done.
			if (callback != null) {
				callback.onProgress(DataPhase.DPDownloading);
			}
			// A full update asks from timestamp 0 so the server sends everything. A delta sends
			// the newest network timestamp held.
			String networkTimestamp = updateType == UpdateType.DUFull ? "0" : installer.getLastNetworkTimestamp();
			org.json.JSONObject update = installer.requestUpdate(updateType, authCode, installer.context.getString(R.string.lcc_library_key),
					networkTimestamp);
			if (callback != null) {
				callback.onProgress(DataPhase.DPInstalling);
			}
			result = updateType == UpdateType.DUFull ? installer.installFullUpdate(update)
					: installer.installDeltaUpdate(update);
		} catch (Exception e) {
			failed = true;
			error = e;
		}
		// Set after success and failure alike, so a thread waiting on done never waits forever on
		// a failed update.
		done = true;
	}
}
