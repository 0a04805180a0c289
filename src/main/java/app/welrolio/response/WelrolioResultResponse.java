package app.welrolio.response;

/**
 * The gateway's answer to a logoff.
 */
public class WelrolioResultResponse extends WelrolioResponse {

	public WelrolioResultResponse(String messageType, String code) {
		super(messageType, code);
	}

	/**
	 * The same value that getCode returns.
	 */
	public String getResultCode() {
		return code;
	}
}
