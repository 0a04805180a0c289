package app.welrolio.response;

/**
 * The gateway's answer to a probe: where to post the login.
 */
public class WelrolioRedirectResponse extends WelrolioResponse {

	private final String loginUrl;

	public WelrolioRedirectResponse(String messageType, String code, String loginUrl) {
		super(messageType, code);
		this.loginUrl = loginUrl;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	@Override
	public String describe() {
		return super.describe() + " LoginURL=" + loginUrl;
	}
}
