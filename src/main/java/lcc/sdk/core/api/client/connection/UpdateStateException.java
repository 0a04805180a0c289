package lcc.sdk.core.api.client.connection;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class UpdateStateException extends Exception {

	public UpdateStateException(String message) {
		super(message);
	}

	/**
	 * Keeps the lower-level failure as the cause, so its trace is reported.
	 */
	public UpdateStateException(String message, Throwable cause) {
		super(message, cause);
	}
}
