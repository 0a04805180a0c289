package app.network;

/**
 * Thrown by the network database layer; the message says which operation failed and why.
 */
public class ResultClearException extends Exception {

	/**
	 * Takes only a message; no constructor here accepts a cause exception.
	 */
	public ResultClearException(String message) {
		super(message);
	}
}
