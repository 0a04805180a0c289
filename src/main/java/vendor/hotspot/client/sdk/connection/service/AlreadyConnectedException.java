package vendor.hotspot.client.sdk.connection.service;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class AlreadyConnectedException extends Exception {

	public AlreadyConnectedException(String message) {
		super(message);
	}

	/**
	 * Keeps the lower-level failure as the cause, so its trace is reported.
	 */
	public AlreadyConnectedException(String message, Throwable cause) {
		super(message, cause);
	}
}
