package app.welrolio;

/**
 * A hotspot login, probe or logoff failed; the message says how.
 */
public class NullProxyUrlException extends Exception {

	/**
	 * Carries only the message; no cause or other state is kept.
	 */
	public NullProxyUrlException(String message) {
		super(message);
	}
}
