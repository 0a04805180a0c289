package app.client.auth;

/**
 * One login or logoff request: the username, the session's settings and whether to log quietly.
 */
public class LoginRequest {

	private final String username;
	private final ConnectionSettings settings;
	private final boolean silent;

	public LoginRequest(String username, ConnectionSettings settings, boolean silent) {
		this.username = username;
		// Only the reference is kept, so whatever writes into the settings during a session
		// changes the caller's object too.
		this.settings = settings;
		this.silent = silent;
	}

	public String getUsername() {
		return username;
	}

	public ConnectionSettings getSettings() {
		return settings;
	}

	/** The probe and logoff code's name for getSettings. */
	public ConnectionSettings getConnectionSettings() {
		// Returns the same object as getSettings.
		return settings;
	}

	public boolean isSilent() {
		return silent;
	}

	/** No request carries a user agent of its own, so the probe sends its default one. */
	public String getUserAgent() {
		return null;
	}
}
