package app.network;

/**
 * Thrown by the network database layer; the message says which operation failed and why.
 */
public class ConfigValidateException extends Exception {

	/**
	 * Message only; thrown for a null record or a null or empty key.
	 */
	public ConfigValidateException(String message) {
		super(message);
	}
}
