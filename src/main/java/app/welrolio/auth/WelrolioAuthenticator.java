/*
 * Logs a device into a WelroLio hotspot in stages that share the instance fields error, success
 * and lastResponse. authenticate resets those fields. submitCredentials then checks for Wi-Fi and
 * runs the credential post on a single-thread executor, blocking until it finishes.
 * postCredentials sends the login form, follows at most six redirect hops, and stores the parsed
 * reply in lastResponse. processWelrolioResponse then runs processWelrolio through
 * WelrolioProcessTask on a second executor; that method branches on the reply code and may poll
 * the gateway again. The resulting state and a logoff URL taken from the last reply are passed to
 * the AuthCallback.
 */
package app.welrolio.auth;

import app.welrolio.RadiusServerException;
import app.welrolio.NetworkException;
import app.client.auth.LoginRequest;
import app.welrolio.AccessRejectedException;
import app.welrolio.GatewayErrorException;
import app.welrolio.MissingRedirectException;
import app.welrolio.InsecureLoginUrlException;
import app.welrolio.InvalidResponseException;
import app.welrolio.LoginTimeoutException;
import app.welrolio.MaxAttemptsException;
import app.welrolio.NoWelrolioResponseException;
import app.welrolio.PollingFailedException;
import app.welrolio.PollingTimeoutException;

import app.client.auth.ConnectionSettings;
import app.client.auth.Credentials;
import app.welrolio.response.WelrolioAuthPollingResponse;
import app.welrolio.response.WelrolioAuthResponse;
import app.welrolio.response.WelrolioResponse;
import app.welrolio.parser.WelrolioParser;
import app.client.auth.AuthCallback;
import app.net.http.DeviceInfo;
import app.net.http.HttpUtils;
import com.zaldalin.util.logging.AppLogger;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;

/**
 * Drives a WelroLio hotspot login: posts the credentials, then reads the gateway's reply and polls
 * it, and reports the outcome through the AuthCallback. Each stage leaves its result in error,
 * success and lastResponse.
 */
public class WelrolioAuthenticator {

    /**
     * Used for the Wi-Fi check and to obtain the AppLogger instance.
     */
    private Context context;
    /**
     * Set by processWelrolioResponse from lastResponse once processing returns, whether or not the
     * login succeeded.
     */
    String logoffUrl;
    private final String tag = "HotspotWelrolioAuthenticator";
    /**
     * Most recent failure; authenticate and a WelroLio reply to the POST reset it to null, and so
     * does code 50.
     */
    private Exception error;
    /**
     * Set to true only by reply code 50 in processWelrolio.
     */
    private boolean success;
    private Credentials credentials;
    /**
     * Stored by authenticate. postCredentials and the polling GET read the user agent from this
     * field, while the rest of processWelrolio uses its own parameter.
     */
    LoginRequest sessionOptions;
    private AuthCallback callback;
    /**
     * While false, postCredentials rejects every hop whose URL HttpUtils does not report as HTTPS.
     */
    private boolean allowInsecure = false;

    /**
     * Shared with WelrolioProcessTask, which treats null as "nothing to report". postCredentials
     * stores the parsed reply here, and processWelrolio overwrites it.
     */
    WelrolioResponse lastResponse = null;


    public WelrolioAuthenticator(Context context) {
        this.context = context;
    }

   /**
    * Returns the logoff URL for either auth response type, or "" for any other type or a null
    * response. A value obtained from the response may still be null.
    */
   private String extractLogoffUrl(WelrolioResponse response) {
        String logoffUrl = "";

        if (WelrolioAuthResponse.class.isInstance(response)) {
            logoffUrl = ((WelrolioAuthResponse) response).getLogoffUrl();
            if (logoffUrl != null && (!logoffUrl.isEmpty())) {

            }
        } else if (WelrolioAuthPollingResponse.class.isInstance(response)) {
            logoffUrl = ((WelrolioAuthPollingResponse) response).getLogoffUrl();
            if (logoffUrl != null && (!logoffUrl.isEmpty())) {

            }
        }

        return logoffUrl;
    }


    /**
     * Builds an application/x-www-form-urlencoded body. For example, UserName "a b" and Password
     * "x&y" become "UserName=a+b&Password=x%26y".
     */
    private String encodeForm(final List<NameValuePair> params) throws UnsupportedEncodingException {
        final StringBuilder sb = new StringBuilder();
        boolean firstParameter = true;

        for (final NameValuePair param : params) {
            // Every pair except the first is preceded by "&", so the body never starts or ends
            // with a separator.
            if (firstParameter) firstParameter = false;
            else sb.append("&");

            sb.append(URLEncoder.encode(param.getName(), "UTF-8"));
            sb.append("=");
            sb.append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }

        return sb.toString();
    }

    /**
     * Handles one WelroLio reply and, on code 201, polls again by calling itself with attempt + 1.
     * Attempts 0, 1 and 2 are processed, so there are at most two follow-up polls. The result is
     * left in success, lastResponse and error.
     */
    void processWelrolio(WelrolioResponse response, int attempt, URL loginUrl, LoginRequest sessionOptions) {
         Log.d(tag, "Start processWelrolio");

        // Clearing lastResponse here is what makes WelrolioProcessTask report failure.
        if (attempt >= 3 ) {
            // Attempt numbers 0 to 2 are processed, so the first recursive call that would be a
            // fourth pass stops here.
            Log.d(tag, "ProcessWelrolio max polling attempts exceeded");
            this.error = new MaxAttemptsException("The client exceeded the maximum number of accepted polling attempts.");

            this.success = false;
            this.lastResponse = null;
            AppLogger.getInstance(context).log(this.error.getMessage());
            return;
        }

        // Apply a WelroLio report already held by the session options.
        if (sessionOptions.getSettings() != null) {
             Log.d(tag, "Found a welrolioReport in SessionOptions");
            // At attempt 0 this applies the settings to the reply that postCredentials stored in
            // lastResponse.
            ConnectionSettings welrolioReportFromConnInit = sessionOptions.getSettings();
            this.lastResponse.apply(welrolioReportFromConnInit);

            // The status is reset to 0 before the code is examined; only case 50 sets it back to
            // 1, so every other outcome leaves 0.
            sessionOptions.getSettings().setStatus(0);
        }

        if (!WelrolioAuthResponse.class.isInstance(response) && !WelrolioAuthPollingResponse.class.isInstance(response)) {
             Log.d(tag, "Error not an Auth response");
            this.success = false;
            this.lastResponse = response;
            this.error = new InvalidResponseException("The network returned an invalid WelroLio response.");
             AppLogger.getInstance(context).log(this.error.getMessage());
            return;
        }

        // assume this is some kind of Auth response.
         Log.d(tag, "WelrolioResponse is Auth or AuthPolling");
        // Seconds to wait before the next poll; it stays 0 unless a polling response supplies a
        // delay.
        int retryValue;
        // A code that is not numeric throws NumberFormatException. That exception leaves this
        // method and surfaces as the NetworkException in processWelrolioResponse.
        switch (Integer.parseInt(response.getCode())) {
            case 50: // login successful
                 Log.d(tag, "Welrolio Login success");
                 AppLogger.getInstance(context).log("The network returned a WelroLio access success response");
                // This assumes getSettings() is non-null on success. A null value throws here and
                // ends up as the generic failure in processWelrolioResponse.
                sessionOptions.getSettings().setStatus(1);
                this.success = true;
                this.lastResponse = response;
                this.error = null;
                break;

            case 100: // access reject
                 Log.d(tag, "Welrolio Login failed");
                this.success = false;
                this.lastResponse = response;
                this.error = new AccessRejectedException("The network returned a WelroLio access reject authorisation response.");
                 AppLogger.getInstance(context).log(this.error.getMessage());
                break;

            case 102: // Radius server error
                 Log.d(tag, "Welrolio Radius Server error");
                this.success = false;
                this.lastResponse = response;
                this.error = new RadiusServerException("The network returned a WelroLio radius server error / timeout response.");
                 AppLogger.getInstance(context).log(this.error.getMessage());
                break;

            case 201: // pending, try again.
                 Log.d(tag, "Welrolio Auth Pending");
                 AppLogger.getInstance(context).log("The network returned a WelroLio authentication pending response");

                // Auth responses that are not polling responses poll without waiting.
                retryValue = 0;

                if (WelrolioAuthPollingResponse.class.isInstance(response)) {
                     Log.d(tag, "It's an Auth polling response");
                    WelrolioAuthPollingResponse authPollingResponse = (WelrolioAuthPollingResponse) response;

                    // Use the delay value specified in the response as the retry value (capped at ten seconds).
                    if (authPollingResponse.getDelay() != null && (!authPollingResponse.getDelay().isEmpty())) {
                        // A delay of "30" is capped to 10 and "4" stays 4. A delay that is not
                        // numeric throws NumberFormatException out of this method.
                        retryValue = Integer.parseInt(authPollingResponse.getDelay());
                        if (retryValue > 10) { retryValue = 10; } // max allowable value = 10 seconds

                         AppLogger.getInstance(context).log("WelroLio Polling Response specified delay time of " + retryValue + " seconds. Waiting...");
                    }

                }

                try {
                    // Seconds are converted to milliseconds, so the cap of 10 gives a wait of
                    // 10000 ms.
                    Thread.sleep(retryValue * 1000);
                } catch (InterruptedException ignored) {
                    // The poll below still runs after an interrupt, so its outcome can replace
                    // this state.
                    this.success = false;
                    this.lastResponse = null;
                    this.error = new NetworkException("There is an unknown error procesing the WelroLio response.");
                }

                // Auth responses specify a results URL; poll that instead.
                if (WelrolioAuthResponse.class.isInstance(response)) {
                     Log.d(tag, "Processing Auth response");
                    WelrolioAuthResponse authResponse = (WelrolioAuthResponse) response;
                     AppLogger.getInstance(context).log("WelroLio Response specified results URL: " + authResponse.getResultsUrl());
                    try {
                        final URL resultsUrl = new URL(authResponse.getResultsUrl());
                        // Later attempts receive this URL through the recursive call, so every
                        // poll after the first also targets the results URL.
                        loginUrl = resultsUrl;
                    } catch (MalformedURLException e) {
                        // loginUrl stays as it was, so the GET below goes to the previous URL,
                        // which is null on the first attempt from submitCredentials.
                        this.success = false;
                        this.lastResponse = null;
                        this.error = new NetworkException("There is an unknown error procesing the WelroLio response.");
                    }
                }

                 AppLogger.getInstance(context).log("HTTP GET: " + loginUrl);
                 Log.d(tag, "Welrolio Auth Pending retry.");
                try {
                    final HttpURLConnection httpUrlConnection = (HttpURLConnection) loginUrl.openConnection();
                    // Each poll is a single GET with redirects disabled and 10 s timeouts, half of
                    // those used by the POST.
                    httpUrlConnection.setInstanceFollowRedirects(false);
                    httpUrlConnection.setRequestProperty("connection", "close");
                    httpUrlConnection.setReadTimeout(10000);
                    httpUrlConnection.setConnectTimeout(10000);
                    httpUrlConnection.setRequestMethod("GET");

                    //Adding Custom UserAgent
                    final String userAgent = this.sessionOptions.getUserAgent();
                    if (userAgent != null && ((!userAgent.isEmpty()))) {
                        httpUrlConnection.addRequestProperty("User-Agent", userAgent);
                    } else {
                        httpUrlConnection.addRequestProperty("User-Agent", "HotspotClient CSL");
                    }

                    httpUrlConnection.addRequestProperty("cache-control", "no-cache");
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.connect();

                    final String responseBody = HttpUtils.readResponseBody(httpUrlConnection);
                    final int responseCode = HttpUtils.getResponseCodeOrDefault(httpUrlConnection);
                    final String responseHeaders = HttpUtils.dumpHeaders(httpUrlConnection);

                     Log.d(tag, "The response body: " + responseBody);

                     AppLogger.getInstance(context).log("HTTP Response Status Code: " + responseCode);
                     AppLogger.getInstance(context).log("HTTP Response Headers:" + responseHeaders);
                     AppLogger.getInstance(context).log("HTTP Response Body: " + "\n" + responseBody);
                    // A null result means the body was not recognised as a WelroLio reply.
                    final WelrolioResponse polledResponse = WelrolioParser.getInstance().parse(responseBody);
                    // If the poll reply is not WelroLio, the state stays as it was before the poll.
                    // After a successful sleep that leaves success false and lastResponse set to
                    // the pending reply.
                    if (polledResponse != null) {
                         AppLogger.getInstance(context).log("Welrolio Response Detected: " + polledResponse.describe());

                        // The nested call is inside this try, so an exception it throws, such as a
                        // non-numeric code, becomes a PollingFailedException with lastResponse set
                        // to this pending reply.
                        processWelrolio(polledResponse, attempt + 1, loginUrl, sessionOptions);
                    }
                } catch (final ConnectTimeoutException e2) {
                    this.success = false;
                    this.lastResponse = response;
                    this.error = new PollingTimeoutException("The network operation timed out trying to provide a WelroLio response to a polling request.");
                     AppLogger.getInstance(context).log(this.error.getMessage());
                    return;
                } catch (final Exception e) {
                    this.success = false;
                    this.lastResponse = response;
                    this.error = new PollingFailedException("The network did not provide a WelroLio response to a polling request.");
                     AppLogger.getInstance(context).log(this.error.getMessage());
                    return;
                }
                break;

            case 255: // access gateway internal error
                 Log.d(tag, "Welrolio Gateway error");
                this.success = false;
                this.lastResponse = response;
                this.error = new GatewayErrorException("The network returned a WelroLio access gateway internal error response.");
                 AppLogger.getInstance(context).log(this.error.getMessage());
                break;

            // Any other numeric code, for example 101, ends as an invalid response.
            default:
                 Log.d(tag, "Welrolio Default failure");
                this.success = false;
                this.lastResponse = response;
                this.error = new InvalidResponseException("The network returned an invalid WelroLio response.");
                 AppLogger.getInstance(context).log(this.error.getMessage());
                break;
        }
    }


    /**
     * Runs processWelrolio on a worker thread and blocks until it finishes, so the callback fires on
     * the calling thread. shutdown() lets the executor's thread end once the task is done.
     */
    private void processWelrolioResponse(WelrolioResponse response, final URL loginUrl, LoginRequest sessionOptions) {
         Log.d(tag, "start processWelrolioResponse");

        // The task starts processWelrolio at attempt 0.
        WelrolioProcessTask processTask = new WelrolioProcessTask(this, response, loginUrl, sessionOptions);
        ExecutorService worker = Executors.newSingleThreadExecutor();

        Future result = worker.submit(processTask);
        // shutdown does not cancel the submitted task; get below still waits for it.
        worker.shutdown();

        try {
            // true means lastResponse was non-null after processing; that also holds for failure
            // codes such as 100 or 255.
            final Boolean retval = (Boolean)result.get();

            if (retval) {
                // The logoff URL is taken even when the login failed, because failure replies keep
                // lastResponse.
                logoffUrl = extractLogoffUrl(lastResponse);
                if (this.success) {
                    AppLogger.getInstance(context).log("Authentication Complete - WelroLio LogoffURL returned " + logoffUrl);
                    callback.onAuthResult(true, this.logoffUrl, null);
                } else {
                    if (logoffUrl != null && !logoffUrl.isEmpty()) {
                        AppLogger.getInstance(context).log("Authentication Failed: " + this.error.getMessage() + "LogoffURL Returned: " + this.logoffUrl);
                    }
                    else {
                        AppLogger.getInstance(context).log("Authentication Failed: " + this.error.getMessage());
                    }
                    callback.onAuthResult(false, this.logoffUrl, this.error);
                }
            } else {
                // With no reply to report, the callback gets a null logoff URL and the error left
                // by processWelrolio, such as MaxAttemptsException.
                callback.onAuthResult(false, null, this.error);
            }
        } catch (Exception e){
            this.error = new NetworkException("Failed to Authenticate due to Welrolio Response with unknown error.");
            callback.onAuthResult(false, null, this.error);
        }
    }


    /**
     * Posts the credentials on a worker thread and blocks until the post finishes. The response is
     * then handed to processWelrolioResponse with a null loginUrl, so a pending reply has to supply a
     * results URL before polling can work.
     */
    private void submitCredentials(final URL loginUrl) {
         Log.d(tag, "postCredentialsToLoginURL");

        // The Wi-Fi check runs before any network work; failing it reports an
        // InvalidResponseException without starting a thread.
        if ((!DeviceInfo.isWifiAvailable(context))) {
            this.error = new InvalidResponseException("No WiFi Available");
            callback.onAuthResult(false, null, this.error);
            return;
        }
        else {
            CredentialsPostTask postTask = new CredentialsPostTask(this, loginUrl);
            ExecutorService worker = Executors.newSingleThreadExecutor();

            Future result = worker.submit(postTask);
            worker.shutdown();

            try {
                // The Boolean from CredentialsPostTask decides whether the reply in lastResponse
                // goes on to processing or the current error is reported directly.
                final Boolean retval = (Boolean) result.get();

                if (retval) {
                    processWelrolioResponse(lastResponse, null, sessionOptions);
                } else {
                    callback.onAuthResult(false, null, this.error);
                }
            } catch (Exception e) {
                this.error = new NetworkException("Failed to Authenticate using credentials with unknown error.");
                callback.onAuthResult(false, null, this.error);
            }

        }

    }

   /**
    * Posts the login form to loginUrl and leaves the outcome only in lastResponse and error. A
    * redirect without a WelroLio body makes it call itself with currentDepth + 1.
    */
   final void postCredentials(final URL loginUrl, final int currentDepth) {
        Log.d(tag, "Start postCredentials");


        // Depths 0 to 5 are posted, so one login makes at most six POSTs. This exit leaves
        // lastResponse unchanged.
        if (currentDepth >= 6) {
            Log.d(tag, "postCredentials redirect depth exceeded.");
            this.error = new MaxAttemptsException("The client exceeded the maximum number of accepted redirects.");
            return;
        }


         // The check runs on every hop, so a redirect to an http URL is rejected like an insecure
         // first URL.
         if ((!this.allowInsecure) && (!HttpUtils.isHttpsUrl(loginUrl))) {
            this.error = new InsecureLoginUrlException("The WelroLio LoginURL returned by the network is not secure");
            AppLogger.getInstance(context).log(this.error.getMessage());
            return;
        }


        try {
            WelrolioResponse response = null;
             final HttpURLConnection httpUrlConnection;
            // A new all-accepting CookieManager becomes the JVM-wide default on every hop. Any
            // HttpURLConnection made later in the process, including the polling GET, uses it.
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
            httpUrlConnection = (HttpURLConnection) loginUrl.openConnection();
            // Redirects are followed by hand so each hop goes through the depth limit and the
            // HTTPS check.
            httpUrlConnection.setInstanceFollowRedirects(false);
            httpUrlConnection.setRequestProperty("connection", "close");
            httpUrlConnection.setReadTimeout(20000);
            httpUrlConnection.setConnectTimeout(20000);
            httpUrlConnection.setRequestMethod("POST");

            //Adding Custom UserAgent
            final String userAgentString = sessionOptions.getUserAgent();
            if (userAgentString != null && !userAgentString.isEmpty()) {
                httpUrlConnection.addRequestProperty("User-Agent", userAgentString);
            } else {
                httpUrlConnection.addRequestProperty("User-Agent", "HotspotClient CSL");
            }
            httpUrlConnection.addRequestProperty("cache-control", "no-cache");
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);


             // The capacity matches the five form fields added below.
             final List<NameValuePair> params = new ArrayList<NameValuePair>(5);

             params.add(new BasicNameValuePair("UserName", this.credentials.getUserName()));
             params.add(new BasicNameValuePair("Password", this.credentials.getPassword()));
             params.add(new BasicNameValuePair("button", "Login"));
             params.add(new BasicNameValuePair("FNAME", "0"));
             params.add(new BasicNameValuePair("OriginatingServer", "http://portal-check.example/ping.html"));

            // Opening the output stream connects and sends the request headers, so the later
            // connect() call does nothing more.
            final OutputStream os = httpUrlConnection.getOutputStream();
             final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
             writer.write(encodeForm(params));
            writer.flush();
             writer.close();
            os.close();

            httpUrlConnection.connect();
            final String responseBody = HttpUtils.readResponseBody(httpUrlConnection);
            final int responseCode = HttpUtils.getResponseCodeOrDefault(httpUrlConnection);
            final String responseHeaders = HttpUtils.dumpHeaders(httpUrlConnection);

            AppLogger.getInstance(context).log("HTTP Response Status Code: " + responseCode);
           AppLogger.getInstance(context).log("HTTP Response Headers:" + responseHeaders);
          AppLogger.getInstance(context).log("HTTP Response Body: " + "\n" + responseBody);


            // A null parse result means the body is not WelroLio, and only then is the status code
            // checked for a redirect.
            response = WelrolioParser.getInstance().parse(responseBody);
            if (response != null) {
                AppLogger.getInstance(context).log("WelroLio Response detected. \n\n" + response.describe());

                // A WelroLio body is accepted whatever the HTTP status is.
                this.lastResponse = response; // assign response so that when this method returns, we can pick up the result.
                this.error = null; // so that we don't return error if there was one previously.
            } else {
                if (HttpUtils.isRedirectCode(responseCode)) {
                     AppLogger.getInstance(context).log("HTTP Redirect Response Detected.");
                     Log.d(tag, "Post response is a redirect.");
                    final URL redirectEndPoint = HttpUtils.getRedirectUrl(httpUrlConnection);
                    // An empty Location value ends the chain with MissingRedirectException instead
                    // of another hop.
                    if (!redirectEndPoint.toString().isEmpty()) {
                         Log.d(tag, "Recursive call of postCredentials.");
                         // The nested call leaves its result in the same fields, so the last hop's
                         // outcome is the result of the whole chain.
                         postCredentials(redirectEndPoint, currentDepth + 1);
                    } else {
                        this.lastResponse = null;
                        this.error = new MissingRedirectException("The network returned an HTTP redirect response with no redirect 'Location' URL while the client was posting WelroLio credentials");
                         AppLogger.getInstance(context).log(this.error.getMessage());
                    }
                } else {
                    this.lastResponse = null;
                    this.error = new NoWelrolioResponseException("The network did not provide a WelroLio response to the login POST.");
                     AppLogger.getInstance(context).log(this.error.getMessage());
                }
            }
        } catch (final ConnectTimeoutException e) {
            this.lastResponse =  null;
            this.error = new LoginTimeoutException("The network operation timed out trying to load a response to the login POST.");
             AppLogger.getInstance(context).log(this.error.getMessage());
        } catch (final Exception e) {
            this.lastResponse=  null;
            this.error = new NetworkException("An unknown error has occured while tryin to authenticate." + e.getMessage());
            AppLogger.getInstance(context).log(this.error.getMessage());

        }
    }


    /**
     * Blocks the calling thread until the post and the processing both finish, because
     * submitCredentials and processWelrolioResponse wait on their futures.
     */
    public void authenticate(URL loginUrl, Credentials credentials, LoginRequest loginRequest, AuthCallback callback) {
         Log.d(tag, "Started authenticateAgainstLoginURL");

        // The fields are reset so a reused instance cannot report a previous login's success,
        // error or reply.
        this.callback = callback;
       //Reset the lastResponse Before we start
        this.lastResponse =  null;
        this.success = false;
        this.error = null;


        // These must be set before submitCredentials, because the post reads credentials and
        // sessionOptions from the fields.
        this.credentials = credentials;
        this.sessionOptions = loginRequest;

       submitCredentials(loginUrl);
    }

}
