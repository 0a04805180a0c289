package lcc.client.library.api.devices.common;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class DeauthorisedException extends Exception {

	public DeauthorisedException(String message) {
		super(message);
	}

	/**
	 * Chains the failure reported when the device is no longer registered.
	 */
	public DeauthorisedException(String message, Throwable cause) {
		super(message, cause);
	}
}
