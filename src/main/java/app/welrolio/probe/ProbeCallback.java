package app.welrolio.probe;

import java.net.URL;

/**
 * Told the outcome of a probe: the login URL found, or why none was.
 */
public interface ProbeCallback {

	/**
	 * success says whether loginUrl was found; error explains a failure and may be null.
	 */
	void onResult(boolean success, URL loginUrl, Exception error);
}
