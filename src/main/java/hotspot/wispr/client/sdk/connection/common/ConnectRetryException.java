package hotspot.wispr.client.sdk.connection.common;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class ConnectRetryException extends Exception {

	/**
	 * Message only. Use the second constructor to keep an underlying failure.
	 */
	public ConnectRetryException(String message) {
		super(message);
	}

	public ConnectRetryException(String message, Throwable cause) {
		super(message, cause);
	}
}
