package app.welrolio.response;

/**
 * The gateway's answer to a login: the result code, the logoff URL, and where to poll while the
 * login is pending.
 */
public class WelrolioAuthResponse extends WelrolioResponse {

	private final String logoffUrl;
	/**
	 * The URL to poll while the login is pending; kept as the string read from the gateway.
	 */
	private final String resultsUrl;

	public WelrolioAuthResponse(String messageType, String code, String logoffUrl, String resultsUrl) {
		super(messageType, code);
		this.logoffUrl = logoffUrl;
		this.resultsUrl = resultsUrl;
	}

	public String getLogoffUrl() {
		return logoffUrl;
	}

	public String getResultsUrl() {
		return resultsUrl;
	}
}
