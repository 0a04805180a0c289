/*
 * Wraps processWelrolio as a Callable so the authenticator can run it on an executor. It starts at
 * attempt 0 and returns whether lastResponse is non-null afterwards.
 */
package app.welrolio.auth;

import app.welrolio.response.WelrolioResponse;
import app.client.auth.LoginRequest;

import android.util.Log;

import java.net.URL;
import java.util.concurrent.Callable;

public class WelrolioProcessTask implements Callable {

    final WelrolioAuthenticator owner;
    boolean succeeded;
    private WelrolioResponse response;
    private URL loginUrl;
    private LoginRequest options;

    public WelrolioProcessTask(final WelrolioAuthenticator detector, WelrolioResponse response, final URL loginUrl, LoginRequest options) {
        this.owner = detector;

        this.succeeded = false;
        this.response = response;
        this.loginUrl = loginUrl;
        this.options = options;
    }

    public Boolean processInBackground() {
        Log.d("HotspotWelrolioAuthenticator", "ProcessWelrolioResponse doInBackground");

        this.owner.processWelrolio(this.response, 0, this.loginUrl, this.options);
        // A non-null reply also covers rejections and gateway errors, so true means there is a
        // reply to report, not that login succeeded.
        if (owner.lastResponse == null) {
            this.succeeded = false;
        }
        else
        {
            this.succeeded = true;
        }
        return this.succeeded;
    }

    @Override
    public Object call() {
        return processInBackground();
    }
}
