package app.client.auth;

/**
 * Makes the settings of a new login session.
 */
public class ConnectionSettingsBuilder {

	public ConnectionSettings build() {
		// Every call gives a fresh instance with all fields zero or null.
		return new ConnectionSettings();
	}
}
