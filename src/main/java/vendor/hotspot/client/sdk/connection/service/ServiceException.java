package vendor.hotspot.client.sdk.connection.service;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class ServiceException extends Exception {

	public ServiceException(String message) {
		super(message);
	}

	/**
	 * Keeps the lower-level failure as the cause, so its trace is reported.
	 */
	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
