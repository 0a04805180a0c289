package sdk.connect.core.lib.client.state;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class ConnectionException extends Exception {

	public ConnectionException(String message) {
		super(message);
	}

	/**
	 * Keeps the lower-level failure as the cause, so its trace is reported.
	 */
	public ConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
