package lcc.sdk.android.client.core.api;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class LccLoginRequiredException extends Exception {

	public LccLoginRequiredException(String message) {
		super(message);
	}

	/**
	 * Keeps the lower-level failure as the cause, so its trace is reported.
	 */
	public LccLoginRequiredException(String message, Throwable cause) {
		super(message, cause);
	}
}
