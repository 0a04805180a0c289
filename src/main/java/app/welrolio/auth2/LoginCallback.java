package app.welrolio.auth2;

/**
 * Told the outcome of a login to a network: whether it logged in, or the last error.
 */
public interface LoginCallback {

	void onResult(boolean authenticated, Exception error);
}
