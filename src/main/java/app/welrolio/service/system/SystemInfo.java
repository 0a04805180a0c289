package app.welrolio.service.system;

/**
 * Facts about the client the event reports carry.
 */
public class SystemInfo {

	/** The client type the report service knows Android clients by. */
	static final int CLIENT_TYPE_ANDROID = 2;

	/**
	 * Created eagerly, so getInstance never returns null.
	 */
	private static final SystemInfo instance = new SystemInfo();

	public static SystemInfo getInstance() {
		return instance;
	}

	public int getClientType() {
		return CLIENT_TYPE_ANDROID;
	}
}
