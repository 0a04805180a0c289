package lcc.sdk.android.client.core.api;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class LccRequestException extends Exception {

	public LccRequestException(String message) {
		super(message);
	}

	/**
	 * Keeps the lower-level failure as the cause, so its trace is reported.
	 */
	public LccRequestException(String message, Throwable cause) {
		super(message, cause);
	}
}
