package hotspot.wispr.client.sdk.connection.common;

/**
 * What a connection check found: through to the internet, held at a captive portal, not through,
 * or no network to check.
 */
public enum ConnectionState {
	CSConnected,
	/**
	 * Differs from CSDisconnected: traffic is held at a login page rather than failing.
	 */
	CSCaptivePortal,
	CSDisconnected,
	CSUnavailable
}
