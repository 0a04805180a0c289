package hotspot.wispr.client.sdk.connection.common;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class ConnectWarningException extends Exception {

	public ConnectWarningException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying failure as the cause, so its stack trace survives.
	 */
	public ConnectWarningException(String message, Throwable cause) {
		super(message, cause);
	}
}
