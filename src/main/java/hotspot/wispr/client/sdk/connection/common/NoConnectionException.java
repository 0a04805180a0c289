package hotspot.wispr.client.sdk.connection.common;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class NoConnectionException extends Exception {

	public NoConnectionException(String message) {
		super(message);
	}

	/**
	 * Chains the failure that stopped the request, so its type stays visible.
	 */
	public NoConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
