package app.network;

/**
 * Thrown by the network database layer; the message says which operation failed and why.
 */
public class PolicyClearException extends Exception {

	/**
	 * Takes only a message; no constructor here accepts a cause exception.
	 */
	public PolicyClearException(String message) {
		super(message);
	}
}
