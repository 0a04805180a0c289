package lcc.sdk.android.client.core.api;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class LccInitException extends Exception {

	public LccInitException(String message) {
		super(message);
	}

	/**
	 * Keeps the lower-level failure as the cause, so its trace is reported.
	 */
	public LccInitException(String message, Throwable cause) {
		super(message, cause);
	}
}
