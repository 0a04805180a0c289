/*
 * Lazily created singleton that starts network authentication through the LccClient connection
 * manager, one attempt at a time. authenticate does nothing while the static authenticating flag
 * is set; otherwise it sets the flag and hands the SDK an AuthenticationCallback, which clears the
 * flag and forwards the result to the caller's listener. The context from the first getInstance
 * call is kept.
 */
package com.zaldalin.fac.connect;

import android.content.Context;
import android.util.Log;

import lcc.sdk.core.api.client.auth.listener.AuthenticationListener;
import lcc.sdk.core.api.client.connection.ConnectionManager;

public class NetworkAuthenticator {

	ConnectionManager authenticator;
	static NetworkAuthenticator instance;
	private static boolean authenticating = false;
	String tag = "LCCConnectionAuthentication";
	Context context;
	
	private NetworkAuthenticator(Context context){
		authenticator = LccClient.getInstance(context);
		this.context = context;
	}
	
	public static NetworkAuthenticator getInstance(Context context){
		if (instance == null){
			instance = new NetworkAuthenticator(context);
		}
		return instance;
	}
	
	public void authenticate(final String ssid, final boolean autoConnect, final AuthenticationListener authCompleteCallback){
		// A call made while an attempt is still running is dropped, and its listener is never
		// notified.
		if (!isAuthenticating()){
			setAuthenticating(true);
			Log.d(tag, "Calling performAuthenticateWithNetwork");
			authenticator.performAuthenticateWithNetwork(ssid, new AuthenticationCallback(this, ssid, autoConnect, authCompleteCallback));
		}
	}
	
	public void setAuthenticating(boolean auth){
		authenticating = auth;
	}
	
	public boolean isAuthenticating(){
		return authenticating;
	}
}
