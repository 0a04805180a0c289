package lcc.sdk.core.api.client.connection;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class UpdateServerException extends Exception {

	public UpdateServerException(String message) {
		super(message);
	}

	/**
	 * Keeps the lower-level failure as the cause, so its trace is reported.
	 */
	public UpdateServerException(String message, Throwable cause) {
		super(message, cause);
	}
}
