package app.network.model;

/**
 * The version of the connection engine's data, as kept in Settings_lcc.
 */
public class LibraryVersion {

	private final String version;

	/**
	 * The text is kept as given; no format is checked or parsed.
	 */
	public LibraryVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}
}
