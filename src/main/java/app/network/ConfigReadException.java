package app.network;

/**
 * Thrown by the network database layer; the message says which operation failed and why.
 */
public class ConfigReadException extends Exception {

	/**
	 * Message only; the underlying error's text is appended to it, not chained.
	 */
	public ConfigReadException(String message) {
		super(message);
	}
}
