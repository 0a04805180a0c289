package app.network;

/**
 * Thrown by the network database layer; the message says which operation failed and why.
 */
public class ResultCreateException extends Exception {

	/**
	 * Message only; thrown when writing a session row reports failure.
	 */
	public ResultCreateException(String message) {
		super(message);
	}
}
