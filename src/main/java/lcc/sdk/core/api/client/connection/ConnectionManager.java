package lcc.sdk.core.api.client.connection;

import app.update.model.UpdateResult;
import lcc.sdk.android.client.core.api.UpdateType;
import lcc.sdk.core.api.client.auth.listener.AuthenticationListener;

/**
 * Logs in to hotspot networks and keeps their connection data up to date.
 */
public interface ConnectionManager {

	/**
	 * The outcome arrives through the listener, not as a return value.
	 */
	void performAuthenticateWithNetwork(String ssid, AuthenticationListener listener);

	/**
	 * The listener is this package's UpdateListener, which takes UpdateProgress steps, not the
	 * phase-based one.
	 */
	UpdateResult performUpdate(UpdateType type, UpdateListener listener) throws UpdateCancelledException,
			UpdateServerException, UpdateDownloadException, UpdateStorageException, UpdateStateException;
}
