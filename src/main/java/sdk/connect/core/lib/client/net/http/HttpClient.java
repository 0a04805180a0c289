package sdk.connect.core.lib.client.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * Plain HTTP requests of the connection engine: a GET, or a form POST of the given parameters.
 * Redirects are not followed; the caller reads them from the response.
 */
public class HttpClient {

	/**
	 * timeout is in milliseconds and is narrowed to int.
	 */
	public static HttpResponse get(String userAgent, String url, Properties params, long timeout)
			throws IOException {
		return request(userAgent, url, params, (int) timeout, false);
	}

	public static HttpResponse request(String userAgent, String url, Properties params, int timeout,
			boolean post) throws IOException {
		// Parameters go in the query for a GET and in the body for a POST.
		String form = encode(params);
		String address = url;
		if (!post && !form.isEmpty()) {
			// Uses & when the URL already has a query, so a?x=1 becomes a?x=1&k=v.
			address = url + (url.contains("?") ? "&" : "?") + form;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		try {
			// A 3xx status and its Location header reach the caller.
			connection.setInstanceFollowRedirects(false);
			// A timeout of 0 means no limit for either the connect or the read.
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestProperty("User-Agent", userAgent);
			if (post) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			// Statuses of 400 and up carry their body on the error stream, which may be null and
			// then gives an empty body.
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			String body = "";
			if (in != null) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, read);
				}
				in.close();
				// The body is decoded as UTF-8 whatever charset the server names.
				body = bytes.toString("UTF-8");
			}
			return new HttpResponse(address, status, body, connection.getHeaderFields());
		} finally {
			// This runs even when reading fails, while the IOException still reaches the caller.
			connection.disconnect();
		}
	}

	/**
	 * Only String keys and values are included, in no fixed order, and null params give an empty
	 * string.
	 */
	static String encode(Properties params) throws IOException {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (String name : params.stringPropertyNames()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(name, "UTF-8")).append('=')
						.append(URLEncoder.encode(params.getProperty(name), "UTF-8"));
			}
		}
		return form.toString();
	}
}
