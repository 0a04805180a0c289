package app.network.model;

import android.content.ContentValues;

/**
 * One hotspot network (row of Networks_lcc): its SSID, the provider it belongs to and when it last
 * changed.
 */
public class NetworkRecord {

	private final int networkUid;
	private final int providerCode;
	private final int status;
	private final int timestamp;
	private final String wepKey;
	private final String ssid;

	public NetworkRecord(int networkUid, int providerCode, int status, int timestamp, String wepKey, String ssid) {
		this.networkUid = networkUid;
		this.providerCode = providerCode;
		this.status = status;
		this.timestamp = timestamp;
		this.wepKey = wepKey;
		this.ssid = ssid;
	}

	public int getNetworkUid() {
		return networkUid;
	}

	public int getProviderCode() {
		return providerCode;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public String getSsid() {
		return ssid;
	}

	/**
	 * The table whose columns toContentValues writes; keep the two in step.
	 */
	public String getTableName() {
		return "Networks_lcc";
	}

	/**
	 * The provider code is stored as operator_uid and the timestamp as last_modified. A null wep
	 * key or ssid is stored as NULL.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("network_uid", networkUid);
		values.put("operator_uid", providerCode);
		values.put("status", status);
		values.put("last_modified", timestamp);
		values.put("wep_key", wepKey);
		values.put("ssid", ssid);
		return values;
	}
}
