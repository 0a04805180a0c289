/*
 * Static helpers for an HttpURLConnection: read the body as UTF-8 text, tell redirect status codes
 * apart, turn the Location header into a URL, format the headers for logging, and fetch the status
 * code with a -1 fallback. No state is shared; each method works only on what is passed in.
 */
package app.net.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpUtils {
    public static String readResponseBody(HttpURLConnection conn) throws IOException {
        String response = "";
        InputStream inputStream = null;
        try {
            inputStream = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            // Each line is joined back with a newline, so CRLF endings become \n and a trailing
            // newline is added even when the body had none. An empty body gives an empty string.
            // The stream is closed in the finally block even when reading throws.
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                   response = response + line + "\n";
                } else
                    return response;
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public static boolean isRedirectCode(int responseCode) {
        // Only 301, 302, 303 and 307 count. Any other code, 308 included, returns false.
        return responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307;
    }

    public static boolean isHttpsUrl(URL url) {
        return url.getProtocol().toLowerCase().contains("https");
    }

    public static String dumpHeaders(HttpURLConnection conn) {
        StringBuilder dumpedHeaders = new StringBuilder();
        if (conn != null) {
            // A null connection yields an empty string. Each value is a List printed with its
            // toString, so Content-Type mapped to [text/html] appears as "Content-Type" =
            // "[text/html]". The status line's null key prints as null.
            Set<Map.Entry<String, List<String>>> headerEntries = conn.getHeaderFields().entrySet();
            dumpedHeaders.append("\n{");
            for (Map.Entry headerEntry : headerEntries) {
                dumpedHeaders.append("\n     \"" + ((String) headerEntry.getKey()) + "\" = \"" + headerEntry.getValue() + "\";");
            }
            dumpedHeaders.append("\n}");
        }
        return dumpedHeaders.toString();
    }

    public static int getResponseCodeOrDefault(HttpURLConnection conn) {
        // -1 is returned both for a null connection and when getResponseCode throws, so callers
        // cannot tell the two cases apart.
        int responseCode = -1;
        if (conn != null) {
            try {
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
            }
        }
        return responseCode;
    }

    public static URL getRedirectUrl(HttpURLConnection conn) {
        String locationStr = conn.getHeaderField("Location");
        URL redirectUrl = null;
        if (locationStr == null || locationStr.isEmpty()) {
            return null;
        }
        try {
            // A relative Location such as /login has no protocol, so the constructor throws and
            // null is returned, the same as for a missing or empty header.
            redirectUrl = new URL(locationStr);
        } catch (MalformedURLException e) {
        }
        return redirectUrl;
    }
}
