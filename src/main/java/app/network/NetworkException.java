package app.network;

/**
 * Thrown by the network database layer; the message says which operation failed and why.
 */
public class NetworkException extends Exception {

	/**
	 * SqlExecutor throws this when the network database has not been opened.
	 */
	public NetworkException(String message) {
		super(message);
	}
}
