package app.client;

import app.client.auth.AuthCallback;
import app.client.auth.Credentials;
import app.client.auth.LoginRequest;
import app.welrolio.auth.WelrolioAuthenticator;
import app.welrolio.auth.model.ServiceProfile;
import app.welrolio.logoff.LogoffCallback;
import app.welrolio.logoff.WelrolioLogoff;
import app.welrolio.probe.ProbeCallback;
import app.welrolio.probe.WelrolioProbe;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;

import sdk.connect.core.lib.client.net.endpoints.Endpoints;

/**
 * Logs in to a hotspot's captive portal (probe for the login URL, then post the profile's
 * credentials) and logs off from it. Both block until their callback has been told.
 */
public class WisprClient {

	private static WisprClient instance;
	private final Context context;

	private WisprClient(Context context) {
		this.context = context;
	}

	public static synchronized WisprClient getInstance(Context context) {
		// Compared by identity: a different Context object, even from the same app, replaces the
		// held client, so the latest caller's context is the one used.
		if (instance == null || instance.context != context) {
			instance = new WisprClient(context);
		}
		return instance;
	}

	public void login(final ServiceProfile profile, final LoginRequest request, final AuthCallback callback) {
		URL probeUrl;
		try {
			// A malformed ping URL is reported as a failed login with no logoff URL, and no probe
			// is started.
			probeUrl = new URL(Endpoints.pingUrl);
		} catch (MalformedURLException e) {
			callback.onAuthResult(false, null, e);
			return;
		}
		// The probe finds the URL the credentials are posted to; if the probe fails, the
		// authenticator never runs.
		new WelrolioProbe(context).startProbe(request, probeUrl, new ProbeCallback() {
			@Override
			public void onResult(boolean success, URL loginUrl, Exception error) {
				if (success) {
					// The posted name comes from the profile, not from the request's username.
					new WelrolioAuthenticator(context).authenticate(loginUrl,
							new Credentials(profile.getName(), profile.getPassword()), request, callback);
				} else {
					callback.onAuthResult(false, null, error);
				}
			}
		});
	}

	public void logoff(URL logoffUrl, LoginRequest request, final AuthCallback callback) {
		new WelrolioLogoff(context).deauthenticate(logoffUrl, request, new LogoffCallback() {
			@Override
			public void onLogoffComplete(boolean success, LoginRequest session, Exception error) {
				// The gateway's result and session are passed on unchanged.
				callback.onLogoffResult(success, session, error);
			}
		});
	}
}
