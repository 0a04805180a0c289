package app.network;

/**
 * Thrown by the network database layer; the message says which operation failed and why.
 */
public class DatabaseWriteException extends Exception {

	/**
	 * Takes only a message; no constructor here accepts a cause exception.
	 */
	public DatabaseWriteException(String message) {
		super(message);
	}
}
