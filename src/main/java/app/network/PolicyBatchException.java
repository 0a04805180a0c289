package app.network;

/**
 * Thrown by the network database layer; the message says which operation failed and why.
 */
public class PolicyBatchException extends Exception {

	/**
	 * Message only; the failed batch's exception text is appended to it.
	 */
	public PolicyBatchException(String message) {
		super(message);
	}
}
