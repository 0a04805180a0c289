package sdk.connect.core.lib.client.net.portal;

/**
 * A captive portal's gateway message found in a page: code is its message type (100 is the
 * redirect to the portal's login).
 */
public class PortalDetectionResult {

	/**
	 * This is 0 when the message type is not a number.
	 */
	public final int code;

	public PortalDetectionResult(int code) {
		this.code = code;
	}
}
