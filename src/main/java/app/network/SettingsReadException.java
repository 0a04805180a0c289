package app.network;

/**
 * Thrown by the network database layer; the message says which operation failed and why.
 */
public class SettingsReadException extends Exception {

	/**
	 * Message only; thrown when Settings_lcc holds no row at all.
	 */
	public SettingsReadException(String message) {
		super(message);
	}
}
