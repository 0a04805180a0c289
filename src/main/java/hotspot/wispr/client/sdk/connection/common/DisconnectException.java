package hotspot.wispr.client.sdk.connection.common;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class DisconnectException extends Exception {

	public DisconnectException(String message) {
		super(message);
	}

	/**
	 * Keeps the original failure attached, so its type and stack are not lost.
	 */
	public DisconnectException(String message, Throwable cause) {
		super(message, cause);
	}
}
