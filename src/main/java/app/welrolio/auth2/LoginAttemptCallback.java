package app.welrolio.auth2;

import app.client.auth.AuthCallback;
import app.network.NetworkManager;
import app.network.model.ResultRecord;

import java.util.concurrent.CountDownLatch;

/**
 * Takes the outcome of one profile's login into the manager; a login that succeeded is kept as an
 * open session of the SSID, with the logoff URL the gateway gave.
 */
class LoginAttemptCallback implements AuthCallback {

	final WelrolioManager manager;
	final String ssid;
	final CountDownLatch latch;

	LoginAttemptCallback(WelrolioManager manager, String ssid, CountDownLatch latch) {
		this.manager = manager;
		this.ssid = ssid;
		this.latch = latch;
	}

	@Override
	public void onAuthResult(boolean success, String logoffUrl, Exception error) {
		// Both fields are written before the count-down, so the waiting thread reads them once the
		// latch opens.
		manager.authenticated = success;
		manager.lastError = error;
		if (success) {
			// Failing to store the session is only logged; the login still counts as successful.
			try {
				NetworkManager.getInstance(manager.context)
						.addResult(new ResultRecord(ssid, manager.loginRequest.getUsername(), logoffUrl));
			} catch (Exception e) {
				manager.logger.warn("Session record was not stored, logoff will not find it");
			}
		}
		latch.countDown();
	}
}
