package app.client.auth;

/**
 * Told the outcome of a hotspot login (with the logoff URL the gateway gave) or of a logoff.
 * Each user implements the one it waits for.
 */
public interface AuthCallback {

	/**
	 * Both do nothing unless overridden, so an unwanted outcome is dropped.
	 */
	default void onAuthResult(boolean success, String logoffUrl, Exception error) {
	}

	default void onLogoffResult(boolean success, LoginRequest request, Exception error) {
	}
}
