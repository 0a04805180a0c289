package app.network;

/**
 * Thrown by the network database layer; the message says which operation failed and why.
 */
public class ProviderCreateException extends Exception {

	/**
	 * Message only; thrown when writing an event report row fails.
	 */
	public ProviderCreateException(String message) {
		super(message);
	}
}
