/*
 * Wraps a caller's authentication listener: when the SDK reports completion it logs, sends the
 * network connect result to analytics, clears the owning authenticator's in-progress flag, and
 * then passes the same result on to the wrapped listener.
 */
package com.zaldalin.fac.connect;

import android.util.Log;

import com.zaldalin.fac.utils.analytics.AnalyticsEvents;

import lcc.sdk.core.api.client.auth.listener.AuthenticationListener;

class AuthenticationCallback implements AuthenticationListener {

	final String ssid;
	final boolean autoConnect;
	final AuthenticationListener delegate;
	final NetworkAuthenticator owner;
	
	AuthenticationCallback(final NetworkAuthenticator owner, final String ssid, final boolean autoConnect, AuthenticationListener delegate) {
		this.owner = owner;
		this.ssid = ssid;
		this.autoConnect = autoConnect;
		this.delegate = delegate;
	}

	@Override
	public void onAuthenticationComplete(boolean authenticated, Exception e) {
	
		Log.d(owner.tag, "Network authentication completed");
		AnalyticsEvents.getInstance(owner.context).trackNetworkConnect(ssid, autoConnect, authenticated);
		// Cleared before delegating, so the delegate may start a new authentication from its own
		// callback.
		owner.setAuthenticating(false);
		delegate.onAuthenticationComplete(authenticated, e);
	}
}
