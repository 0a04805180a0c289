package sdk.connect.core.lib.client.net.endpoints;

/**
 * The addresses the connection engine talks to. They are built from one setting, the system
 * property "lcc.server" (for example "http://127.0.0.1:8080"), which points every address at that
 * server; without it the product's own hosts are used. build() reads the setting again.
 */
public class Endpoints {

	public static String pingUrl;
	public static String fallbackPingUrl;
	public static String REGISTER;
	public static String UNREGISTER;
	public static String DEVICES;
	public static String UPDATE_URL;
	public static String REPORTS;
	public static String LOGS;

	static {
		build();
	}

	/**
	 * The fields change only here, so call this again after changing lcc.server.
	 */
	public static void build() {
		String server = System.getProperty("lcc.server");
		// An empty setting counts as unset.
		if (server == null || server.isEmpty()) {
			pingUrl = "http://portal-check.example/ping.html";
			fallbackPingUrl = "http://portal-check-fallback.example/ping.html";
			server = "https://lcc.example";
		} else {
			pingUrl = server + "/ping.html";
			fallbackPingUrl = server + "/fallback/ping.html";
		}
		REGISTER = server + "/register";
		UNREGISTER = server + "/unregister";
		DEVICES = server + "/devices";
		UPDATE_URL = server + "/update";
		REPORTS = server + "/reports";
		LOGS = server + "/logs";
	}
}
