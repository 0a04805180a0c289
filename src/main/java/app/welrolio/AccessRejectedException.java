package app.welrolio;

/**
 * A hotspot login, probe or logoff failed; the message says how.
 */
public class AccessRejectedException extends Exception {

	/**
	 * Carries only the message; no cause or other state is kept.
	 */
	public AccessRejectedException(String message) {
		super(message);
	}
}
