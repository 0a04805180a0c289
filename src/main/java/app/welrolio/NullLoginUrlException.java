package app.welrolio;

/**
 * A hotspot login, probe or logoff failed; the message says how.
 */
public class NullLoginUrlException extends Exception {

	/**
	 * Carries only the message; no cause or other state is kept.
	 */
	public NullLoginUrlException(String message) {
		super(message);
	}
}
