package sdk.connect.core.lib.client.net.http;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to one request made by HttpClient: status, headers and body, or the exception that
 * stopped the request (then the status is 0).
 */
public class HttpResponse {

	private final String url;
	private final int statusCode;
	private final String body;
	private final Map<String, List<String>> headers;
	private final Exception exception;

	public HttpResponse(String url, int statusCode, String body, Map<String, List<String>> headers) {
		this.url = url;
		this.statusCode = statusCode;
		this.body = body;
		this.headers = headers;
		this.exception = null;
	}

	/**
	 * Status 0 and an empty body mark a request that got no answer, and getException tells why.
	 */
	public HttpResponse(String userAgent, String url, Exception exception) {
		this.url = url;
		this.statusCode = 0;
		this.body = "";
		this.headers = null;
		this.exception = exception;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getBody() {
		return body;
	}

	public Exception getException() {
		return exception;
	}

	public boolean isForbidden() {
		return statusCode == HttpURLConnection.HTTP_FORBIDDEN;
	}

	/**
	 * Names match without regard to case and only the first value counts, while a failed request
	 * gives defaultValue.
	 */
	public String getHeader(String name, String defaultValue) {
		if (headers != null) {
			for (Map.Entry<String, List<String>> header : headers.entrySet()) {
				if (name.equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
					return header.getValue().get(0);
				}
			}
		}
		return defaultValue;
	}

	/**
	 * Parses the body afresh on each call, so an empty or non-JSON body throws.
	 */
	public JSONObject getJson() throws JSONException {
		return new JSONObject(body);
	}

	public String getUrl() {
		return url;
	}
}
