package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.common;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Sends the parameters to a service address, as a form POST or as the query of a GET.
 */
public class HttpHelper {

    public static ServerResponse request(String url, Properties params, int timeoutMillis, boolean post) throws IOException {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Only string-valued properties, defaults included, are sent; each name appears once.
        for (String name : params.stringPropertyNames()) {
            pairs.add(new BasicNameValuePair(name, params.getProperty(name)));
        }

        HttpUriRequest request;
        if (post) {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            request = httpPost;
        } else {
            // Parameters extend any existing query, e.g. "x?a=1" with b=2 becomes "x?a=1&b=2".
            // With no parameters the URL ends in a bare "?" or "&".
            request = new HttpGet(url + (url.contains("?") ? "&" : "?") + query(pairs));
        }

        DefaultHttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), timeoutMillis);
        HttpConnectionParams.setSoTimeout(client.getParams(), timeoutMillis);
        try {
            HttpResponse response = client.execute(request);
            // A reply without an entity yields an empty body.
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            return new ServerResponse(response.getStatusLine().getStatusCode(), body);
        } finally {
            // Runs even when execute or reading the body throws, so the client's connections are
            // always released.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Names and values are URL-encoded as UTF-8, so "a b" becomes "a+b".
     */
    private static String query(List<NameValuePair> pairs) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        return query.toString();
    }
}
