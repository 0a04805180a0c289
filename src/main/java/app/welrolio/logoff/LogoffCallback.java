package app.welrolio.logoff;

import app.client.auth.LoginRequest;

/**
 * Told the outcome of a logoff request.
 */
public interface LogoffCallback {

	void onLogoffComplete(boolean success, LoginRequest session, Exception error);
}
