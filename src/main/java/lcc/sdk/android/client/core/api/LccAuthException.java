package lcc.sdk.android.client.core.api;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class LccAuthException extends Exception {

	public LccAuthException(String message) {
		super(message);
	}

	/**
	 * Keeps the lower-level failure as the cause, so its trace is reported.
	 */
	public LccAuthException(String message, Throwable cause) {
		super(message, cause);
	}
}
