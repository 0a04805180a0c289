package app.welrolio.parser;

import app.welrolio.response.WelrolioAuthPollingResponse;
import app.welrolio.response.WelrolioAuthResponse;
import app.welrolio.response.WelrolioProxyResponse;
import app.welrolio.response.WelrolioRedirectResponse;
import app.welrolio.response.WelrolioResponse;
import app.welrolio.response.WelrolioResultResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds an access gateway's XML (a WISPAccessGatewayParam element, usually inside an HTML comment)
 * in a page and reads it into a response: Redirect, Proxy, AuthenticationReply,
 * AuthenticationPollReply or LogoffReply.
 */
public class WelrolioParser {

	private static final WelrolioParser instance = new WelrolioParser();

	/**
	 * DOTALL lets the element span lines, and the lazy group stops at the first closing tag, so
	 * only the first element in a page is read.
	 */
	private static final Pattern GATEWAY = Pattern.compile(
			"<WISPAccessGatewayParam[^>]*>(.*?)</WISPAccessGatewayParam>", Pattern.DOTALL);

	public static WelrolioParser getInstance() {
		return instance;
	}

	/**
	 * Returns null when the page holds no gateway XML or the XML is of no known kind.
	 */
	public WelrolioResponse parse(String body) {
		if (body == null) {
			return null;
		}
		Matcher gateway = GATEWAY.matcher(body);
		// find looks anywhere in the page, including inside an HTML comment.
		if (!gateway.find()) {
			return null;
		}
		String xml = gateway.group(1);
		String type = field(xml, "MessageType");
		String code = field(xml, "ResponseCode");
		// The kinds are tested in this order, so XML holding more than one kind's tag is read as
		// the first listed. A missing MessageType or ResponseCode stays null.
		if (xml.contains("<Redirect>")) {
			return new WelrolioRedirectResponse(type, code, field(xml, "LoginURL"));
		}
		if (xml.contains("<Proxy>")) {
			return new WelrolioProxyResponse(type, code, field(xml, "NextURL"), field(xml, "Delay"));
		}
		if (xml.contains("<AuthenticationReply>")) {
			return new WelrolioAuthResponse(type, code, field(xml, "LogoffURL"), field(xml, "LoginResultsURL"));
		}
		if (xml.contains("<AuthenticationPollReply>")) {
			return new WelrolioAuthPollingResponse(type, code, field(xml, "LogoffURL"), field(xml, "Delay"));
		}
		if (xml.contains("<LogoffReply>")) {
			return new WelrolioResultResponse(type, code);
		}
		return null;
	}

	private static String field(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">\\s*(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?\\s*</" + name + ">",
				Pattern.DOTALL).matcher(xml);
		// Only &amp; is unescaped; other entities are kept as written. A missing field gives null.
		return m.find() ? m.group(1).replace("&amp;", "&") : null;
	}
}
