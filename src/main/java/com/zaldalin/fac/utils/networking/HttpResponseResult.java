package com.zaldalin.fac.utils.networking;

import java.io.ByteArrayOutputStream;
import java.util.Properties;
import java.util.concurrent.CancellationException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

import com.zaldalin.fac.utils.io.StreamUtils;

public class HttpResponseResult {

    static public final String TAG = HttpResponseResult.class.getSimpleName();

    private Properties params;
    private long startTime;
    private long duration;
    private HttpRequestBase request;
    private HttpResponse response;
    private Exception error;
    private String body;

    private JSONObject json;

    /**
     * creates an object that represents the result of an http request
     *
     * @param params
     * @param request
     * @param response
     * @param bodyRequired
     * @param startTime
     * @param duration
     */
    public HttpResponseResult(Properties params, HttpRequestBase request, HttpResponse response, boolean bodyRequired, long startTime, long duration) {
        this.request = request;
        this.startTime = startTime;
        this.duration = duration;
        this.params = params;
        this.response = response;

        // If the body is read, the entity stream is consumed here, so later reads of the response
        // entity find nothing.
        if (bodyRequired) {
            if (response.getEntity() != null) {
                boolean gzipped = isGzipped();
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    if (gzipped) {
                        // A gzip Content-Encoding means the content is decompressed while it is
                        // copied, and the body is always decoded as UTF-8.
                        GZIPInputStream inputStream = new GZIPInputStream(response.getEntity().getContent());
                        StreamUtils.copyStream(inputStream, stream);
                        StreamUtils.closeQuietly(inputStream);
                    } else {
                        StreamUtils.copyStream(response.getEntity().getContent(), stream);
                    }
                    this.body = stream.toString("UTF-8");
                    StreamUtils.closeQuietly(stream);
                } catch (Exception e) {
                    // A read failure keeps the response but records the error, and body stays
                    // null, so getJson returns null.
                    error = e;
                }

            } else {
                // With no entity the body is the empty string rather than null, so getJson then
                // tries to parse it and throws.
                body = "";
            }
        }
    }

    /**
     * creates an object that represents a failed request for some reason in an exception
     *
     * @param request
     * @param error
     */
    public HttpResponseResult(HttpRequestBase request, Exception error) {
        this.request = request;
        this.error = error;
    }

    public boolean isGzipped() {
        Header encodingHeader = response.getFirstHeader("Content-Encoding");
        // Only the exact value "gzip" counts; "deflate" or a different case is treated as
        // uncompressed.
        return encodingHeader != null ? encodingHeader.getValue().equals("gzip") : false;
    }

    public Exception getError() {
        return error;
    }

    /**
     * True when a response came back with an HTTP status of 400 or above.
     */
    public boolean isErrorStatus() {
        return response != null && response.getStatusLine().getStatusCode() >= 400;
    }

    public boolean isCancelled() {
        Exception error = getError();
        if (error != null) {
            return (error instanceof CancellationException);
        }
        return false;
    }

    public JSONObject getJson() throws JSONException {

        // parse the json on-demand since we won't always need it
        if (json == null) {
            // Error results and results built without reading the body have a null body, so they
            // produce no JSON.
            if (body == null) {
                return null;
            }

            try {
                // surrounding whitespace is trimmed before parsing
                String trimBody = body.trim();
                json = new JSONObject(trimBody);
            } catch (JSONException jex) {
                // could be 'garbage before starting char'... look for an array or hash
                int objectStart = body.indexOf("{");
                int arrayStart = body.indexOf("[");
                // choose the smallest
                int startChar = -1;

                if (objectStart == -1) {
                    startChar = arrayStart;
                } else {
                    if (arrayStart == -1) {
                        startChar = objectStart;
                    } else {
                        if (objectStart < arrayStart) {
                            startChar = objectStart;
                        } else {
                            startChar = arrayStart;
                        }
                    }
                }

                // When neither character is present startChar is -1, and the original
                // JSONException is thrown again.
                if (startChar == -1) {
                    throw jex;
                }
                String trimBody = body.substring(startChar).trim();
                // The recovered text is still parsed as an object, so a body starting with "["
                // throws JSONException.
                json = new JSONObject(trimBody);
            }

        }

        return json;
    }
}
