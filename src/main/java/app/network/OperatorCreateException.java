package app.network;

/**
 * Thrown by the network database layer; the message says which operation failed and why.
 */
public class OperatorCreateException extends Exception {

	/**
	 * Message only; thrown when writing a credential row reports failure.
	 */
	public OperatorCreateException(String message) {
		super(message);
	}
}
