package com.zaldalin.fac.utils.networking;

import java.util.Properties;

/**
 * Runs a single HTTP GET on the calling thread; see HttpFetchTask.
 */
public class HttpHelper {

    public static HttpResponseResult get(String url, Properties params, long timeout) {
        // Blocks the calling thread until fetch returns; keep it off the UI thread.
        return new HttpFetchTask(url, params, timeout).fetch();
    }
}
