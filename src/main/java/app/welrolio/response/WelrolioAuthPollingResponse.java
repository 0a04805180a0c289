package app.welrolio.response;

/**
 * The gateway's answer to a poll of a pending login: the result code, the logoff URL and how long
 * to wait before polling again.
 */
public class WelrolioAuthPollingResponse extends WelrolioResponse {

	private final String logoffUrl;
	/**
	 * Kept as the string read from the gateway; callers parse it before waiting.
	 */
	private final String delay;

	/**
	 * Any field the gateway left out is stored as given, without checks.
	 */
	public WelrolioAuthPollingResponse(String messageType, String code, String logoffUrl, String delay) {
		super(messageType, code);
		this.logoffUrl = logoffUrl;
		this.delay = delay;
	}

	public String getLogoffUrl() {
		return logoffUrl;
	}

	public String getDelay() {
		return delay;
	}
}
