package lcc.client.library.api.devices.common;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class ServiceUnavailableException extends Exception {

	public ServiceUnavailableException(String message) {
		super(message);
	}

	/**
	 * Keeps the failure that made the service unavailable as the cause.
	 */
	public ServiceUnavailableException(String message, Throwable cause) {
		super(message, cause);
	}
}
