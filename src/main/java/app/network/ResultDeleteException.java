package app.network;

/**
 * Thrown by the network database layer; the message says which operation failed and why.
 */
public class ResultDeleteException extends Exception {

	/**
	 * Takes only a message; no constructor here accepts a cause exception.
	 */
	public ResultDeleteException(String message) {
		super(message);
	}
}
