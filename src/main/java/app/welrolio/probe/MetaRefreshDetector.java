package app.welrolio.probe;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds an HTML meta refresh tag and the URL it sends the browser to.
 */
public class MetaRefreshDetector {

	/**
	 * Only the first refresh tag is used, and http-equiv must come after at least one other
	 * character in the tag.
	 */
	private static final Pattern REFRESH = Pattern.compile(
			"<meta[^>]+http-equiv\\s*=\\s*[\"']?refresh[\"']?[^>]*>", Pattern.CASE_INSENSITIVE);
	private static final Pattern URL = Pattern.compile(
			"content\\s*=\\s*[\"']?\\s*\\d*\\s*;?\\s*url\\s*=\\s*([^\"'>\\s]+)", Pattern.CASE_INSENSITIVE);

	public static boolean isMetaRefresh(String body) {
		return body != null && REFRESH.matcher(body).find();
	}

	/**
	 * Unlike isMetaRefresh, a null body throws here. Returns null when there is no refresh tag or
	 * the tag has no url.
	 */
	public static String extractRefreshUrl(String body) {
		Matcher tag = REFRESH.matcher(body);
		if (tag.find()) {
			Matcher url = URL.matcher(tag.group());
			if (url.find()) {
				return url.group(1);
			}
		}
		return null;
	}
}
