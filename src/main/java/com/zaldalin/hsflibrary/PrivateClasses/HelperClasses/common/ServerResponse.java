package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status and body of one reply from the hotspot data service.
 */
public class ServerResponse {
    private final int statusCode;
    private final String body;

    public ServerResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() { return statusCode; }

    public String getBody() { return body; }

    /**
     * Parses the whole body as one JSON object; an empty or non-object body throws JSONException.
     */
    public JSONObject getJson() throws JSONException {
        return new JSONObject(body);
    }
}
