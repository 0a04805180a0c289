package app.welrolio.auth;

import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Posts the credentials to the login URL; true when the gateway answered with its XML.
 */
public class CredentialsPostTask implements Callable<Boolean> {

	final WelrolioAuthenticator owner;
	final URL loginUrl;

	public CredentialsPostTask(WelrolioAuthenticator owner, URL loginUrl) {
		this.owner = owner;
		this.loginUrl = loginUrl;
	}

	@Override
	public Boolean call() {
		owner.postCredentials(loginUrl, 0);
		// True means only that a gateway reply was read, not that the login was accepted.
		return owner.lastResponse != null;
	}
}
