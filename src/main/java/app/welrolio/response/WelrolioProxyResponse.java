package app.welrolio.response;

/**
 * A proxy on the way to the gateway: the next URL to probe, after a delay in seconds.
 */
public class WelrolioProxyResponse extends WelrolioResponse {

	private final String nextUrl;
	/**
	 * Kept as the string read from the gateway; callers parse the seconds before waiting.
	 */
	private final String delay;

	public WelrolioProxyResponse(String messageType, String code, String nextUrl, String delay) {
		super(messageType, code);
		this.nextUrl = nextUrl;
		this.delay = delay;
	}

	public String getNextUrl() {
		return nextUrl;
	}

	public String getDelay() {
		return delay;
	}
}
