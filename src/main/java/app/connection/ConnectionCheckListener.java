package app.connection;

import hotspot.wispr.client.sdk.connection.common.ConnectionState;

/**
 * Told the result of a connection check. Listeners implement the one of the three names they use;
 * the checker calls onConnectionChecked, which hands on to the other two.
 */
public interface ConnectionCheckListener {

	default void onConnectionChecked(ConnectionState state, Exception error) {
		// The order is fixed: the state-change hook runs before the status hook, with the same
		// arguments. Overriding this method skips both.
		onConnectionStateChanged(state, error);
		onConnectionStatus(state, error);
	}

	default void onConnectionStateChanged(ConnectionState state, Exception error) {
	}

	default void onConnectionStatus(ConnectionState state, Exception error) {
	}
}
