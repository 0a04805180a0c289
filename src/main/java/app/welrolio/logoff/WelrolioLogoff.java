package app.welrolio.logoff;

import app.welrolio.GatewayErrorException;
import app.welrolio.InvalidResponseException;
import app.welrolio.InvalidWelrolioResponseException;
import app.welrolio.LogoffTimeoutException;
import app.welrolio.MaxAttemptsException;
import app.welrolio.MissingRedirectException;
import app.welrolio.NetworkException;
import app.welrolio.parser.WelrolioParser;
import app.client.auth.LoginRequest;
import app.welrolio.response.WelrolioResponse;
import app.welrolio.response.WelrolioResultResponse;

import app.net.http.DeviceInfo;
import app.net.http.HttpUtils;

import com.zaldalin.util.logging.AppLogger;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Sends a WelroLio logoff request and checks its result.
 */
public class WelrolioLogoff {

	Context context;
	WelrolioResponse response = null;
	Exception error = null;
    LoginRequest session;
    private LogoffCallback listener;

    /**
     * Constructor
     * @param context The calling Android Context
     */
    public WelrolioLogoff(Context context) {
        this.context = context;
    }

	/**
	 * Sends an HTTP logoff request to a WelroLio access gateway
	 * and waits for a response or timeout.
	 * 
	 * @param logoffUrl URL of the WelroLio logoff Method.
	 * @param redirects An integer that counts the number of redirects that have been
	 * followed during the logoff process so far.
	 */
    final void sendLogoffRequest(URL logoffUrl, int redirects) {
        HttpURLConnection urlConnection = null;

        // Anything below six is allowed, so redirect depths 0 through 5 get a request. A sixth hop
        // fails with MaxAttemptsException rather than recursing without bound.
        if (redirects < 6) {

            AppLogger.get(context).debug("HTTP GET: " + logoffUrl.toExternalForm());

            String body;
            int statusCode;
            String headers;
            URL redirectUrl;

            try {

                // Create a URL connection and configure connection settings.
                urlConnection = (HttpURLConnection) logoffUrl.openConnection();
                // Redirects are turned off here so each hop comes back through this method, where
                // it is counted against the limit and can be checked for a WelroLio body first.
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setRequestProperty("connection", "close");

                // Set timeouts to avoid waiting forever for a response.
                urlConnection.setReadTimeout(20*1000);
                urlConnection.setConnectTimeout(12*1000);

                // Set request method and headers
                urlConnection.setRequestMethod("GET");

                // session is only assigned in deauthenticate, so calling this method directly
                // before that throws a NullPointerException here.
                String userAgent = session.getUserAgent();
                if(userAgent != null && !userAgent.isEmpty()) {
                    urlConnection.addRequestProperty("User-Agent", userAgent);
                } else {
                    urlConnection.addRequestProperty("User-Agent", "HotspotClient Agent");
                }
                urlConnection.addRequestProperty("cache-control", "no-cache");
                urlConnection.setDoInput(true);

                // Connect to the device to deauthenticate
                urlConnection.connect();

                // Read the response and headers
                body = HttpUtils.readResponseBody(urlConnection);
                // body, statusCode, headers and redirectUrl are all assigned inside the try. Every
                // catch returns, so past the finally they are always set.
                statusCode = HttpUtils.getResponseCodeOrDefault(urlConnection);
                headers = HttpUtils.dumpHeaders(urlConnection);
                redirectUrl = HttpUtils.getRedirectUrl(urlConnection);

			} catch (SocketTimeoutException e) {

                // The timeout catch has to come before IOException because SocketTimeoutException
                // is a subclass of it. With the order reversed, timeouts would be reported as
                // invalid responses.
                error = new LogoffTimeoutException("The network operation timed out trying to provide a WelroLio response to a logoff request.");
                AppLogger.get(context).error(error.getMessage());
                return;

			} catch(IOException e) {

                error = new InvalidWelrolioResponseException("The network did not provide a WelroLio response to a logoff request.");
                AppLogger.get(context).error(error.getMessage());
                return;

			} finally {

                if (urlConnection != null) {
                    urlConnection.disconnect();
				}
			}

            AppLogger.get(context).debug("HTTP Response Status Code: " + statusCode);
            AppLogger.get(context).debug("HTTP Response Headers:" + headers);
            AppLogger.get(context).debug("HTTP Response Body: \n" + body);

            // Attempt parsing body as WelroLio response
            response = WelrolioParser.getInstance().parse(body);

            // A parsed WelroLio body takes precedence over the status code. A 3xx carrying a WelroLio
            // payload is kept as the response and is not followed.
            if(response != null) {

                AppLogger.get(context).debug("WelroLio Response Detected: \n" + response.describe());

            } else {

                // Only try redirecting if no WelroLio response was detected.
                if (HttpUtils.isRedirectCode(statusCode)) {

                    AppLogger.get(context).debug("HTTP Redirect Response Detected");

                    // The recursive call overwrites response and error. The outcome seen by
                    // checkLogoffResult is whatever the deepest hop left.
                    if (redirectUrl != null && !redirectUrl.toString().isEmpty()) {
                        // Follow the redirect and count it towards the redirect limit.
                        sendLogoffRequest(redirectUrl, redirects+1);
                    } else {

                        error = new MissingRedirectException("The network returned an HTTP redirect response with no redirect 'Location' URL while the client was deauthenticating.");
                        AppLogger.get(context).error(error.getMessage());
                    }
                }
            }
            
		} else {

            // error is set, but response keeps any value from an earlier call on this instance.
            // checkLogoffResult only looks at response.
            error = new MaxAttemptsException("The client exceeded the maximum number of accepted redirects during deauthentication.");
            AppLogger.get(context).error(error.getMessage());
		}
	}

    /**
     * Checks the parsed WelroLio response for a result code
     * indicating success or failure.
     *
     * @return true if success response was received, false indicates failure
     */
    final boolean checkLogoffResult() {

        // A response that is not a WelrolioResultResponse, including null, counts as failure.
        boolean success = false;

        if (WelrolioResultResponse.class.isInstance(response)) {

            // parseInt throws NumberFormatException on a non-numeric or null code. In
            // deauthenticate that exception ends up in the generic NetworkException path.
            int resultCode = Integer.parseInt(((WelrolioResultResponse) response).getResultCode());

            if (resultCode == 150) {

                AppLogger.get(context).debug("The network returned a WELROLIO logoff success response.");
                success = true;

            } else if (resultCode == 255) {

                error = new GatewayErrorException("The network returned a WelroLio access gateway internal error response.");
                AppLogger.get(context).debug(error.getMessage());

            } else {

                error = new InvalidWelrolioResponseException("The network returned an invalid WelroLio response.");
                AppLogger.get(context).debug(error.getMessage());
            }

        } else {

            error = new InvalidWelrolioResponseException("The network returned an invalid WelroLio response.");
            AppLogger.get(context).debug(error.getMessage());

        }

        // The logoff result is recorded as 1 for success and 0 for any failure. Nothing is
        // recorded when the session has no connection settings.
        if( session.getConnectionSettings() != null ){
            if( success ) {
                session.getConnectionSettings().setLogoffResult(1);
            } else {
                session.getConnectionSettings().setLogoffResult(0);
            }
        }

        return success;
    }

    /**
     * Constructs a WelroLio logoff request using the provided logoff URL.
     * The WelroLio logoff method will wait for a response or timeout.
     *
     * @param logoffUrl A WelroLio logoff URL.
     * @param session A request object describing the parameters of the current session.
     * @param callback LogoffCallback that will be called when the logoff process is complete.
     */
    public void deauthenticate( URL logoffUrl, LoginRequest session, LogoffCallback callback) {

        this.listener = callback;
        this.session = session;

        // Without Wi-Fi no request is sent. The callback still fires once, with failure.
        if( DeviceInfo.isWifiAvailable( context) ) {
            LogoffTask logoff = new LogoffTask(this, logoffUrl);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<Boolean> logoffResult = executor.submit(logoff);
            // shutdown lets the already submitted task finish. get below blocks the calling thread
            // until the logoff, including every redirect, completes. Each hop can take up to 32
            // seconds of timeouts.
            executor.shutdown();
            try {
                boolean loffResult = logoffResult.get();
                if (loffResult) {
                    this.listener.onLogoffComplete(true, this.session, null);
                } else {
                    this.listener.onLogoffComplete(false, this.session, this.error);
                }
            } catch (Exception e) {
                // Any exception from the task or from waiting on it is reported as a
                // NetworkException, and the original cause is dropped.
                this.error = new NetworkException("Failed to Deauthenticate with unknown error.");
                this.listener.onLogoffComplete(false, this.session, this.error);
            }
        } else {
            InvalidResponseException error = new InvalidResponseException("No WiFi Available");
            this.listener.onLogoffComplete(false, this.session, error);
        }

    }

}
