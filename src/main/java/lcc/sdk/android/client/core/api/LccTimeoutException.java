package lcc.sdk.android.client.core.api;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class LccTimeoutException extends Exception {

	public LccTimeoutException(String message) {
		super(message);
	}

	/**
	 * Keeps the lower-level failure as the cause, so its trace is reported.
	 */
	public LccTimeoutException(String message, Throwable cause) {
		super(message, cause);
	}
}
