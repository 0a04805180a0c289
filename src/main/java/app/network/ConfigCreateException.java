package app.network;

/**
 * Thrown by the network database layer; the message says which operation failed and why.
 */
public class ConfigCreateException extends Exception {

	/**
	 * Message only; ConfigDao throws it when the registration row insert fails.
	 */
	public ConfigCreateException(String message) {
		super(message);
	}
}
