package hotspot.wispr.client.sdk.connection.common;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class DeauthFailedException extends Exception {

	public DeauthFailedException(String message) {
		super(message);
	}

	/**
	 * Chains the lower-level failure as the cause for logs and debugging.
	 */
	public DeauthFailedException(String message, Throwable cause) {
		super(message, cause);
	}
}
