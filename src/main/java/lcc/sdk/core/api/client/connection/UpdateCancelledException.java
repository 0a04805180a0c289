package lcc.sdk.core.api.client.connection;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class UpdateCancelledException extends Exception {

	public UpdateCancelledException(String message) {
		super(message);
	}

	/**
	 * Keeps the lower-level failure as the cause, so its trace is reported.
	 */
	public UpdateCancelledException(String message, Throwable cause) {
		super(message, cause);
	}
}
