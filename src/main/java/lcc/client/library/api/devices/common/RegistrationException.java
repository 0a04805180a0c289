package lcc.client.library.api.devices.common;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class RegistrationException extends Exception {

	public RegistrationException(String message) {
		super(message);
	}

	/**
	 * Keeps the unmatched failure as the cause for later inspection.
	 */
	public RegistrationException(String message, Throwable cause) {
		super(message, cause);
	}
}
