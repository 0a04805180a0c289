package lcc.client.library.api.devices.common;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class CredentialsException extends Exception {

	public CredentialsException(String message) {
		super(message);
	}

	/**
	 * Chains the engine's failure as the cause, with its message.
	 */
	public CredentialsException(String message, Throwable cause) {
		super(message, cause);
	}
}
