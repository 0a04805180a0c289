package lcc.client.library.api.devices.common;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class ServerErrorException extends Exception {

	public ServerErrorException(String message) {
		super(message);
	}

	/**
	 * Chains the server-side failure as the cause, with its message.
	 */
	public ServerErrorException(String message, Throwable cause) {
		super(message, cause);
	}
}
