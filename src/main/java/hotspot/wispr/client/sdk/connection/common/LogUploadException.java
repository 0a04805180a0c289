package hotspot.wispr.client.sdk.connection.common;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class LogUploadException extends Exception {

	public LogUploadException(String message) {
		super(message);
	}

	/**
	 * The cause form keeps the failure that stopped the upload.
	 */
	public LogUploadException(String message, Throwable cause) {
		super(message, cause);
	}
}
