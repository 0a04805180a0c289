package sdk.connect.core.lib.client.net.portal;

import app.welrolio.parser.WelrolioParser;
import app.welrolio.response.WelrolioResponse;

/**
 * Looks for a captive portal's gateway message in a page.
 */
public class PortalDetector {

	/**
	 * Returns null when the page holds no gateway message.
	 */
	public static PortalDetectionResult detect(String body) {
		WelrolioResponse response = WelrolioParser.getInstance().parse(body);
		// No parsed response means the page holds no gateway message.
		if (response == null) {
			return null;
		}
		int code;
		try {
			// A non-numeric type still reports the message, with code 0.
			code = Integer.parseInt(response.getMessageType());
		} catch (NumberFormatException e) {
			code = 0;
		}
		return new PortalDetectionResult(code);
	}
}
