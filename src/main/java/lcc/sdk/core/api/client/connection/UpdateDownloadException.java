package lcc.sdk.core.api.client.connection;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class UpdateDownloadException extends Exception {

	public UpdateDownloadException(String message) {
		super(message);
	}

	/**
	 * Keeps the lower-level failure as the cause, so its trace is reported.
	 */
	public UpdateDownloadException(String message, Throwable cause) {
		super(message, cause);
	}
}
