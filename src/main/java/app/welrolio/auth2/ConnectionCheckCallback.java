package app.welrolio.auth2;

import app.connection.ConnectionCheckListener;
import hotspot.wispr.client.sdk.connection.common.ConnectionState;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

/**
 * Decides the outcome after a logoff response that was not valid.
 */
class ConnectionCheckCallback implements ConnectionCheckListener {
		final DeauthCallback parent;
		final CountDownLatch latch;
		ConnectionCheckCallback(DeauthCallback parent, CountDownLatch latch) {
			this.parent = parent;
			this.latch = latch;
		}
	@Override
	public void onConnectionChecked(ConnectionState status, Exception error) {
		// No connection is taken as a completed logoff, and the session record is deleted.
		if(status != ConnectionState.CSConnected) {
			/*
			 * It's possible that we didn't actually get a response from the logoff url but the server actually 
			 * logged us out appropriately.  In this case, we need to just move on and delete the session like
			 * it wasn't an error. 
			 */
			parent.manager.logger.warn("WelroLio did not indicate succesful logoff response but internet connection is no longer available. Assuming succesful logoff has occured.");
			Log.d(parent.manager.logTag,"ConnectionCheck says we're not connected");
			parent.manager.deleteSessionRecord(parent.manager.currentSession);
			parent.manager.loggedOff = true;
			parent.manager.lastError = null;
		} else {
			Log.d(parent.manager.logTag,"ConnectionCheck says we're STILL connected");
			parent.manager.loggedOff = false;
			parent.manager.lastError = error;
			// The failure is reported here; the caller then skips the disconnect polling because
			// loggedOff is false.
			parent.listener.onResult(parent.manager.loggedOff, parent.manager.lastError);
		}
		// Counted down once the fields are set, so the waiting thread reads the outcome.
		latch.countDown();
	}
}
