package app.welrolio.auth.model;

/**
 * One way to log in to a network: the full username, its password, the service code of its
 * credential set and the provider label.
 */
public class ServiceProfile {

	private final String name;
	private final String password;
	/**
	 * Set after construction; until then the code is 0 and the label null.
	 */
	private int serviceCode;
	private String label;

	public ServiceProfile(String name, String password) {
		this.name = name;
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public void setCode(int serviceCode) {
		this.serviceCode = serviceCode;
	}

	public int getServiceCode() {
		return serviceCode;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
