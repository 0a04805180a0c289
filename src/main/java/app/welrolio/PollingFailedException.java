package app.welrolio;

/**
 * A hotspot login, probe or logoff failed; the message says how.
 */
public class PollingFailedException extends Exception {

	/**
	 * Carries only the message; no cause or other state is kept.
	 */
	public PollingFailedException(String message) {
		super(message);
	}
}
