package lcc.sdk.android.client.core.api;

/**
 * Whether this device holds a registration with the connection service.
 */
public enum RegistrationState {
	/**
	 * Only these two states exist, so there is no pending or unknown state.
	 */
	RSRegistered,
	RSNotRegistered
}
