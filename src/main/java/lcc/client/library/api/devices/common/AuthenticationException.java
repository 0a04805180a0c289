package lcc.client.library.api.devices.common;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class AuthenticationException extends Exception {

	public AuthenticationException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying failure as the cause alongside the message.
	 */
	public AuthenticationException(String message, Throwable cause) {
		super(message, cause);
	}
}
