package hotspot.wispr.client.sdk.connection.api.auth;

/**
 * Told the outcome of a logoff from a hotspot.
 */
public interface WisprDeauthCallback {

	/**
	 * In LccApi this is called on a background thread, not the caller's.
	 */
	void onDeauthenticated(boolean deauthSucceeded, Exception e);
}
