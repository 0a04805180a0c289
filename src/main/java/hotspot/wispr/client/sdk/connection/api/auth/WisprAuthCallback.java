package hotspot.wispr.client.sdk.connection.api.auth;

import lcc.sdk.core.api.client.auth.listener.AuthenticationListener;

/**
 * Told the outcome of a login to a hotspot; it is the authentication listener under the name the
 * connect screen uses.
 */
public interface WisprAuthCallback extends AuthenticationListener {

	void onAuthenticated(boolean authSucceeded, Exception e);

	@Override
	default void onAuthenticationComplete(boolean authenticated, Exception e) {
		onAuthenticated(authenticated, e);
	}
}
