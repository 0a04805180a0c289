package com.zaldalin.fac.utils.networking;

import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Short lived task that performs a single HTTP GET request, appending the given properties as query parameters
 */
class HttpFetchTask implements Callable {

    /**
     * The url field is rewritten by fetch, so calling fetch twice on one task appends the query
     * string a second time.
     */
    String url;
    Properties params;
    long timeout;
    HttpResponseResult result = null;

    public HttpFetchTask(String url, Properties params, long timeout) {
        this.url = url;
        this.params = params;
        this.timeout = timeout;
    }

    /**
     * Executes the http request and wraps the response, or the error that occurred, in a result
     *
     * @return the result of the request
     */
    public HttpResponseResult fetch() {


        HttpGet get = null;
        try {
            long startTime = System.currentTimeMillis();

            // client configured with the given timeout
            DefaultHttpClient client = HttpClientFactory.createClient(timeout);

            // set up optional params
            boolean first = true;
            if (params != null) {
                Set<Object> keys = params.keySet();
                if (keys.size() != 0) {
                    // Properties keys are Objects; the raw cast lets them be read as Strings. Keys
                    // and values are appended as they are, without URL encoding.
                    for (String key : (Set<String>) (Set) keys) {
                        String property = params.getProperty(key);
                        if (first) {
                            // The first property starts the query with "?" and later ones join
                            // with "&", e.g. a=1 and b=2 give url?a=1&b=2 (order follows the key
                            // set).
                            this.url = this.url.concat("?");
                            first = false;
                        } else {
                            this.url = this.url.concat("&");
                        }
                        this.url = this.url.concat(key + "=" + property);
                    }
                }
            }

            get = new HttpGet(url);
            // The request takes the client's parameters, so the timeout set on the client also
            // applies to this request.
            get.setParams(client.getParams());
            get.addHeader("Accept-Encoding", "gzip,deflate");

            HttpResponse response = client.execute(get);


            long duration = System.currentTimeMillis() - startTime;

            result = new HttpResponseResult(params, get, response, true, startTime, duration);


            return result;


        } catch (Exception e) {
            // Any failure, including one before the request is built, becomes an error result; get
            // may still be null here.
            result = new HttpResponseResult(get, e);
            return result;
        }

    }

    @Override
    public Object call() {
        return fetch();
    }


}
