package lcc.sdk.core.api.client.auth.listener;

/**
 * Told the outcome of a login to a hotspot network.
 */
public interface AuthenticationListener {

	/**
	 * authenticated gives the outcome, and e gives the failure when there is one.
	 */
	void onAuthenticationComplete(boolean authenticated, Exception e);
}
