package app.client.auth;

/**
 * The username and password posted to a hotspot's login page.
 */
public class Credentials {

	private final String userName;
	private final String password;

	/**
	 * Both values are stored as given; null is not checked.
	 */
	public Credentials(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
