package hotspot.wispr.client.sdk.protocol;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class WisprException extends Exception {

	public WisprException(String message) {
		super(message);
	}

	/**
	 * The cause form keeps the original failure along with the message.
	 */
	public WisprException(String message, Throwable cause) {
		super(message, cause);
	}
}
