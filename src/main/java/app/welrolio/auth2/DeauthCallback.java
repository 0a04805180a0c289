package app.welrolio.auth2;

import hotspot.wispr.client.sdk.protocol.WisprException;
import app.client.auth.AuthCallback;
import app.client.auth.LoginRequest;
import app.connection.ConnectionChecker;
import hotspot.wispr.client.sdk.connection.common.ConnectionState;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

/**
 * Handles a logoff result; on uncertain failure it checks connectivity to decide whether the
 * logoff really happened.
 */
class DeauthCallback implements AuthCallback {
	final WelrolioManager manager;
	final ErrorCode listener;
	
	DeauthCallback(WelrolioManager manager, ErrorCode listener){
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onLogoffResult(boolean success, LoginRequest request,
			Exception error) {
		if (success) {
			/*
			 * Successful Deauthentication... We'll delete the session reference in our cache
			 * db and set our states for what we we've discovered to this point
			 */
			Log.d(manager.logTag, "Deleting session record for deaiuthentication.");
			manager.deleteSessionRecord(manager.currentSession);
			manager.loggedOff = true;
			manager.lastError = null;
		} else {
			/*
			 * If the failure was a WisprException, pass it right along to the listener
			 * instead of replacing it.
			 */
			if(error != null && error instanceof WisprException ) {
				manager.loggedOff = false;
				manager.lastError = error;
				listener.onResult(manager.loggedOff, manager.lastError);
				return;	
			} else {
				/*
				 * No valid logoff response, so make sure that something on the network actually
				 * works before deleting the session record. If we're actually NOT connected we can
				 * continue along deleting the session.
				 */
				Log.d(manager.logTag, "Didn't get valid deauth response so checking network");
				/*
				 * We first test the network to see if the connection is still available.
				 */
				ConnectionChecker connCheck = new ConnectionChecker(manager.context);
				final CountDownLatch connCountLatch = new CountDownLatch(1);
				connCheck.checkConnection(new ConnectionCheckCallback(this, connCountLatch));
				try {
					// Waits with no timeout, so a check that never calls back blocks this thread.
					connCountLatch.await();
				} catch (InterruptedException e) {
					manager.loggedOff = false;
					manager.lastError = new Exception("Unable to complete deauthentication due to interruption");
					listener.onResult(manager.loggedOff, manager.lastError);
					return;
				}

			} 
		}  
		/*
		 * Poll the connection for up to 15 seconds to make sure we're really disconnected
		 * before letting the user move along.
		 */
		if(manager.loggedOff) {
			Log.d(manager.logTag,"Checking for 15 seconds to see if we're really disconnected");
			int seconds = 0;
			ConnectionChecker connCheck = new ConnectionChecker(manager.context);
	
			// Starts as connected so the loop runs at least once; DisconnectCheckCallback is
			// expected to update this state.
			manager.connectionState = ConnectionState.CSConnected;
			do {
				/*
				 * wait a second between connection checks
				 */
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {}
	
				final CountDownLatch connCountLatch = new CountDownLatch(1);
				connCheck.checkConnection(new DisconnectCheckCallback(this, connCountLatch));
				
				/*
				 * We block on the countdown lock until the connection check callback is made
				 */
				try {
					connCountLatch.await();
				} catch (InterruptedException e1) {
					manager.loggedOff = false;
					manager.lastError = new Exception("Unable to complete deauthentication due to interruption");
					listener.onResult(manager.loggedOff, manager.lastError);
					return;
				}
	
				seconds++;
	
			} while (manager.connectionState == ConnectionState.CSConnected && seconds <= 15);
			Log.d(manager.logTag, "Successful deauthentication after checking for connection.");
			manager.loggedOff = true;
			manager.lastError = null;
			listener.onResult(manager.loggedOff, manager.lastError);
		}
	}
}
