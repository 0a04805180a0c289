package app.network;

/**
 * Thrown by the network database layer; the message says which operation failed and why.
 */
public class PolicyCreateException extends Exception {

	/**
	 * Message only; thrown when writing a policy row reports failure.
	 */
	public PolicyCreateException(String message) {
		super(message);
	}
}
