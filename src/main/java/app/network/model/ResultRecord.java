package app.network.model;

import android.content.ContentValues;

/**
 * An open hotspot session (row of Sessions_lcc): the network, the username logged in with and the
 * URL that logs it off.
 */
public class ResultRecord {

	/**
	 * Stays 0 when built with the three-argument constructor.
	 */
	private long id;
	private final String ssid;
	private final String username;
	private final String logoffUrl;

	public ResultRecord(String ssid, String username, String logoffUrl) {
		this.ssid = ssid;
		this.username = username;
		this.logoffUrl = logoffUrl;
	}

	public ResultRecord(long id, String ssid, String username, String logoffUrl) {
		this(ssid, username, logoffUrl);
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public String getSsid() {
		return ssid;
	}

	public String getUsername() {
		return username;
	}

	public String getLogoffUrl() {
		return logoffUrl;
	}

	/**
	 * The id is not written; only the three session fields go to Sessions_lcc.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("ssid", ssid);
		values.put("username", username);
		values.put("logoff_url", logoffUrl);
		return values;
	}
}
