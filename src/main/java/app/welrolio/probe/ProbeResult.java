package app.welrolio.probe;

import java.net.URL;

/**
 * What a probe found.
 */
public class ProbeResult {

	/**
	 * All three values are fixed at construction and never change.
	 */
	private final boolean success;
	private final URL url;
	private final Exception error;

	public ProbeResult(boolean success, URL url, Exception error) {
		this.success = success;
		this.url = url;
		this.error = error;
	}

	public boolean isSuccess() {
		return success;
	}

	public URL getUrl() {
		return url;
	}

	public Exception getError() {
		return error;
	}
}
