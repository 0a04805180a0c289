package lcc.client.library.api.devices.common;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class NoNetworkException extends Exception {

	public NoNetworkException(String message) {
		super(message);
	}

	/**
	 * Keeps the transport failure as the cause for logs.
	 */
	public NoNetworkException(String message, Throwable cause) {
		super(message, cause);
	}
}
