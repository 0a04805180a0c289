package app.welrolio.auth2;

import app.connection.ConnectionCheckListener;
import hotspot.wispr.client.sdk.connection.common.ConnectionState;

import java.util.concurrent.CountDownLatch;

/**
 * Notes each connection check made while waiting for a logoff to take effect.
 */
class DisconnectCheckCallback implements ConnectionCheckListener {

	final DeauthCallback parent;
	final CountDownLatch latch;

	DisconnectCheckCallback(DeauthCallback parent, CountDownLatch latch) {
		this.parent = parent;
		this.latch = latch;
	}

	@Override
	public void onConnectionChecked(ConnectionState state, Exception error) {
		// The state is stored before the count-down, so the thread waiting on the latch sees the
		// newest state once it opens.
		parent.manager.connectionState = state;
		latch.countDown();
	}
}
