package com.zaldalin.fac.utils.networking;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Creates HTTP clients whose connect and read timeouts are the given number of milliseconds.
 */
class HttpClientFactory {

    static DefaultHttpClient createClient(long timeout) {
        HttpParams params = new BasicHttpParams();
        // The long is narrowed to int; in HttpClient a timeout of zero means waiting without
        // limit.
        HttpConnectionParams.setConnectionTimeout(params, (int) timeout);
        // The same value bounds each wait for data once connected.
        HttpConnectionParams.setSoTimeout(params, (int) timeout);
        return new DefaultHttpClient(params);
    }
}
