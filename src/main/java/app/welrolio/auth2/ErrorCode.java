package app.welrolio.auth2;

/**
 * Told the outcome of a logoff: whether it logged off, or the error.
 */
public interface ErrorCode {

	void onResult(boolean loggedOff, Exception error);
}
