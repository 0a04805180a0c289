package lcc.sdk.android.client.core.api;

/**
 * Whether the connection service still accepts this device's registration.
 */
public enum AuthenticationStatus {
	ASAuthorised,
	/**
	 * LccApi also returns this when the device was never registered.
	 */
	ASNotAuthorised
}
