package app.welrolio.probe;

import app.welrolio.InvalidResponseException;
import app.welrolio.MissingRedirectException;
import app.welrolio.MissingRefreshException;
import app.welrolio.NetworkException;
import app.welrolio.NullLoginUrlException;
import app.welrolio.NullProxyUrlException;
import app.welrolio.ProbeTimeoutException;
import app.welrolio.RedirectLimitException;
import app.welrolio.parser.WelrolioParser;
import app.client.auth.ConnectionSettings;
import app.client.auth.LoginRequest;
import app.welrolio.response.WelrolioProxyResponse;
import app.welrolio.response.WelrolioRedirectResponse;
import app.welrolio.response.WelrolioResponse;

import app.net.http.DeviceInfo;
import app.net.http.HttpUtils;

import com.zaldalin.util.logging.AppLogger;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class WelrolioProbe {
	
	private Context context;

    private ProbeCallback listener;

	// Keeps track of session related statistics including how many redirects have occurred.
	private ConnectionSettings redirectCounter = null;
	
	// Define accessible variables to hold the probe result
	URL loginUrl = null;
	Exception failure = null;
	boolean welrolioDetected = false;

    private LoginRequest session;

    /**
     * Set from session.isSilent in startProbe. When true, each step is logged. Failures are
     * recorded whether or not it is set.
     */
    boolean debug;

	/**
	 * Constructor for {@link WelrolioProbe}
	 *
     * @param context The calling Android Context
	 */
	public WelrolioProbe(Context context) {

		this.context = context;

	}

	/**
	 * Returns a URL object from a string or null if the object could not be created.
	 */
	private static URL parseUrl(String urlString) {
		// Null, empty and malformed strings all yield null, so callers only need one null check to
		// catch a missing or unusable URL.
		if(urlString != null && !urlString.isEmpty()){
			try {
				return new URL(urlString);
			} catch (MalformedURLException e) {
			}
		}
		return null;
	}

	/**
	 * Looks for the WelroLio Login URL in the HTTP response to a probe request.
	 * @param probeUrl A URL to send a probe HTTP request
	 * @param redirects An integer that counts the number of redirects that have happened
	 * while the client is on the way to probing for the Login URL including calls to this
	 * method (see parameters) and HTTP redirects. An upper limit avoids constantly being redirected.
	 */
	final void probeUrl(URL probeUrl, int redirects) {

		HttpURLConnection urlConnection = null;
		
		// Hops 0 through 5 are allowed, which is up to six requests. The depth grows through WelroLio
		// proxy Next URLs, HTTP redirects and meta refreshes alike.
		if(redirects < 6){

            // The counter goes up on every request that is actually sent, including the first. A
            // redirect-free probe leaves it one higher than before.
            if(session.getConnectionSettings() != null) {
                redirectCounter = session.getConnectionSettings();
                redirectCounter.setRedirectCount(redirectCounter.getRedirectCount() + 1);
            }

            if( this.debug ){
                AppLogger.get(context).debug("HTTP GET: " + probeUrl.toExternalForm());
            }

			String body;
			int statusCode;
			String headers;
			URL redirectUrl;

			try {
				// Create a URL connection and configure connection settings.
				urlConnection = (HttpURLConnection) probeUrl.openConnection();
				// Turning off automatic redirects lets each 3xx be inspected for a WelroLio body,
				// counted, and capped by the depth limit.
				urlConnection.setInstanceFollowRedirects(false);
				urlConnection.setRequestProperty("connection","close");
				
				// Set receive timeout to ten seconds to avoid waiting forever for a response.
				urlConnection.setReadTimeout(10*1000);
				// The connect timeout is short, at 2 s, compared with the 10 s read timeout, so an
				// unreachable host fails fast. The worst case per hop is about 12 s plus any proxy
				// delay.
				urlConnection.setConnectTimeout(2*1000);

				// Set request method and headers
				urlConnection.setRequestMethod("GET");

                String userAgent = session.getUserAgent();
                if( userAgent != null && !userAgent.isEmpty() ){
                    urlConnection.addRequestProperty("User-Agent", userAgent);
                } else {
                    urlConnection.addRequestProperty("User-Agent", "HotspotClient Agent" );
                }

				urlConnection.addRequestProperty("cache-control", "no-cache");
				urlConnection.setDoInput(true);

				// Connect to the network and begin probe
				urlConnection.connect();


				// Read the response and headers
				body = HttpUtils.readResponseBody(urlConnection);
				statusCode = HttpUtils.getResponseCodeOrDefault(urlConnection);
				headers = HttpUtils.dumpHeaders(urlConnection);
				redirectUrl = HttpUtils.getRedirectUrl(urlConnection);

			} catch (SocketTimeoutException e) {
				
				failure = new ProbeTimeoutException("The network operation timed out while the client was trying to probe for a WelroLio Login URL.");
				if( this.debug ){
                    AppLogger.get(context).error(failure.getMessage());
                }
				return;
			} catch(IOException e) {
				
				failure = new NetworkException("Network Error");
                if( this.debug ) {
                    AppLogger.get(context).error(failure.getMessage());
                }
				return;
			} finally{
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}

			if( this.debug ) {

                AppLogger.get(context).debug("HTTP Response Status Code: " + statusCode);
                AppLogger.get(context).debug("HTTP Response Headers:" + headers);
                AppLogger.get(context).debug("HTTP Response Body: \n" + body);
            }

            // The stored status code is overwritten on each hop, so after a chain it reflects the
            // last response.
            if(redirectCounter != null) {
                redirectCounter.setStatusCode(statusCode);
            }

            // A WelroLio body is checked before the status code. A 3xx that carries WelroLio XML is
            // handled as WelroLio, not as an HTTP redirect.
            WelrolioResponse response = WelrolioParser.getInstance().parse(body);

			// If a WelroLio response has not been detected, check for common redirect behaviors.
			if(response != null){

                if(redirectCounter != null) {
                    response.apply(redirectCounter);
                }

				if( this.debug ){
                    AppLogger.get(context).debug("WelroLio Response Detected: \n" + response.describe() );
                }
				
				if (WelrolioRedirectResponse.class.isInstance(response)) {
					// loginUrl is set even when parsing fails, and then it is null. The caller can
					// treat a non-null loginUrl as success.
					loginUrl = parseUrl(((WelrolioRedirectResponse) response).getLoginUrl());
					if(loginUrl != null) {
                        if( this.debug ) {
                            AppLogger.get(context).debug("Found WelroLio Login URL: " + loginUrl.toExternalForm());
						}
                        return;
                    }else{
                        failure = new NullLoginUrlException("The network returned a nil or empty Login URL within a WelroLio redirect response.");
                        if( this.debug ) {
                            AppLogger.get(context).error(failure.getMessage());
                        }
                        return;
					}
				}
				
				// Handle a proxy response: wait for the requested delay, then follow the Next URL.
				if (WelrolioProxyResponse.class.isInstance(response)) {
					
					WelrolioProxyResponse proxyResponse = (WelrolioProxyResponse) response;
					URL nextUrl = parseUrl(proxyResponse.getNextUrl());

					if(nextUrl == null) {
						failure = new NullProxyUrlException("The network returned a nil or empty Next URL within a WelroLio proxy response.");
						if( this.debug ){
                            AppLogger.get(context).error(failure.getMessage());
                        }
						return;
					}

                    int delay = 0;
                    if (proxyResponse.getDelay() != null) {
                        // A non-numeric delay throws NumberFormatException, and the caller reports
                        // that as a generic probe failure. The delay is capped at 10 s, so for
                        // example "30" waits 10 s. A negative value would make Thread.sleep throw.
                        delay = Integer.parseInt(proxyResponse.getDelay());
                        if (delay > 10) {
                            delay = 10;
                        }

                        if( this.debug ) {
                            AppLogger.get(context).debug("WelroLio Proxy Response specified delay time of " + delay + " seconds. Waiting...");
                        }
                    }

                    try {
                        // When interrupted, the probe still goes on to the Next URL, and the
                        // thread's interrupt flag is cleared.
                        Thread.sleep(delay*1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

					probeUrl(nextUrl, redirects + 1);
					return;

				}
				
				// Any other WelroLio response is unexpected while probing.
				failure = new InvalidResponseException("The network returned a WelroLio response that wasn't a redirect or proxy response whilst the client was probing for a WelroLio Login URL.");
                if( this.debug ){
                    AppLogger.get(context).error(failure.getMessage());
                }
				return;   
			
			}else if (HttpUtils.isRedirectCode(statusCode)) {

				// Follow a 3xx HTTP redirect to the URL specified in the 'Location' HTTP header.
                if( this.debug ){
                    AppLogger.get(context).debug("HTTP Redirect Response Detected");
                }

				// Only null is rejected here, unlike the logoff path, which also rejects an empty
				// URL.
				if(redirectUrl == null) {
					failure = new MissingRedirectException("The network returned an HTTP redirect response with no redirect 'Location' URL while the client was probing for a WelroLio Login URL.");
					if(this.debug){
                        AppLogger.get(context).error(failure.getMessage());
                    }
					return;
				}

				probeUrl(redirectUrl, redirects + 1);
				return;

			} else if (MetaRefreshDetector.isMetaRefresh(body)) {
				
				// Follow the URL given in an HTML meta refresh tag of the response body.
                if( this.debug ){
                    AppLogger.get(context).debug("HTML Meta Refresh Response Detected");
                }
				
				URL refreshUrl = parseUrl(MetaRefreshDetector.extractRefreshUrl(body));

				if(refreshUrl == null) {
					failure = new MissingRefreshException("The network returned a meta refresh response with no refresh URL while the client was probing for a WelroLio Login URL.");
					if(this.debug){
                        AppLogger.get(context).error(failure.getMessage());
                    }
					return;
				}

				probeUrl(refreshUrl, redirects + 1);
				return;
				
			} else if(statusCode == 504){
				
				// A 504 gateway error ends the probe with a failure.
				failure = new ProbeTimeoutException("A Network Gateway error occurred while client was probing");
				if( this.debug ){
                    AppLogger.get(context).error(failure.getMessage());
                }
				return;
				
			} else {

				// This branch sets no failure. An unrecognised response leaves both loginUrl and
				// failure null unless an earlier call on this instance set them.
				if( this.debug ){
                    AppLogger.get(context).error("Unknown network error occurred while client was probing.");
                }
				return;
			}
		}else{

			failure = new RedirectLimitException("The client exceeded the maximum number of redirects whilst probing for a WelroLio Login URL.");
			if( this.debug ) {
                AppLogger.get(context).error(failure.getMessage());
            }
		}		
	}

    /**
     * Attempts to probe a WelroLio access gateway for a WelroLio Login URL.
     *
     * @param session A request object describing the parameters of the current session.
     * @param probeUrl Initial WelroLio Probe URL
     * @param callback ProbeCallback that receives the probe result.
     */
    public void startProbe( LoginRequest session, URL probeUrl, ProbeCallback callback) {

        this.listener = callback;
        this.session = session;
        // session must be non-null. Every probe step reads from it.
        this.debug = !this.session.isSilent();

        if( DeviceInfo.isWifiAvailable( context ) ) {

            ProbeTask probe = new ProbeTask(this, probeUrl);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<ProbeResult> probeResult = executor.submit(probe);
            // shutdown does not cancel the submitted task. get then blocks the caller until the
            // whole probe chain, including proxy sleeps, finishes.
            executor.shutdown();
            try {

                ProbeResult result = probeResult.get();
                // Success, URL and error are reported exactly as ProbeTask computed them from this
                // object's fields.
                this.listener.onResult(result.isSuccess(), result.getUrl(), result.getError());

            } catch (Exception e) {

                // Any exception from the task or from get is replaced by a NetworkException.
                // loginUrl may still be reported if it was set before the failure.
                this.failure = new NetworkException("Failed to probe for a Welrolio Response");
                this.listener.onResult(false, this.loginUrl, this.failure);

            }
        }else{

            this.failure = new InvalidResponseException("No WiFi Available");
            this.listener.onResult(false, null, failure);
        }
    }

}
