package lcc.client.library.api.devices.common;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class ApiException extends Exception {

	public ApiException(String message) {
		super(message);
	}

	/**
	 * Chains the original failure as the cause, so its message text is kept.
	 */
	public ApiException(String message, Throwable cause) {
		super(message, cause);
	}
}
