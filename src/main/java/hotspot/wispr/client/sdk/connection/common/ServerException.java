package hotspot.wispr.client.sdk.connection.common;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class ServerException extends Exception {

	public ServerException(String message) {
		super(message);
	}

	/**
	 * Carries the lower-level failure as the cause next to the message.
	 */
	public ServerException(String message, Throwable cause) {
		super(message, cause);
	}
}
