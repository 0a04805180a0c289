package app.network.model;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event report of one hotspot login (row of Reports_lcc), kept until the report service has
 * received it.
 */
public class ProviderRecord {

	private String deviceId;
	private String deviceModel;
	private String sessionKey;
	private int clientType;
	/**
	 * Held as text, unlike the int timestamps of the other records, and stored and sent exactly as
	 * given.
	 */
	private String timestamp;
	private int providerCode;
	private String aicentCode;
	private String csLabel;
	private String trustiveLabel;

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setProviderCode(int providerCode) {
		this.providerCode = providerCode;
	}

	public void setAicentCode(String aicentCode) {
		this.aicentCode = aicentCode;
	}

	public void setCsLabel(String csLabel) {
		this.csLabel = csLabel;
	}

	public void setTrustiveLabel(String trustiveLabel) {
		this.trustiveLabel = trustiveLabel;
	}

	/**
	 * The report as the report service reads it; format 2 adds the provider labels.
	 */
	public JSONObject toJson(int format) {
		JSONObject json = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so an unset field is absent from
			// the report rather than sent as null.
			json.put("device_id", deviceId);
			json.put("device_model", deviceModel);
			json.put("session_key", sessionKey);
			json.put("client_type", clientType);
			json.put("timestamp", timestamp);
			json.put("provider_code", providerCode);
			// Formats below 2 leave out the three label keys.
			if (format >= 2) {
				json.put("aicent_code", aicentCode);
				json.put("cs_label", csLabel);
				json.put("trustive_label", trustiveLabel);
			}
		} catch (JSONException e) {
		}
		return json;
	}

	/**
	 * All nine fields are written whatever the format, so a stored report can later be sent in
	 * either format.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("device_id", deviceId);
		values.put("device_model", deviceModel);
		values.put("session_key", sessionKey);
		values.put("client_type", clientType);
		values.put("timestamp", timestamp);
		values.put("provider_code", providerCode);
		values.put("aicent_code", aicentCode);
		values.put("cs_label", csLabel);
		values.put("trustive_label", trustiveLabel);
		return values;
	}

	/**
	 * The cursor must already sit on a row. getColumnIndexOrThrow throws IllegalArgumentException
	 * for a missing column, so the query must select all nine.
	 */
	public static ProviderRecord fromRow(android.database.Cursor c) {
		ProviderRecord rec = new ProviderRecord();
		rec.deviceId = c.getString(c.getColumnIndexOrThrow("device_id"));
		rec.deviceModel = c.getString(c.getColumnIndexOrThrow("device_model"));
		rec.sessionKey = c.getString(c.getColumnIndexOrThrow("session_key"));
		rec.clientType = c.getInt(c.getColumnIndexOrThrow("client_type"));
		rec.timestamp = c.getString(c.getColumnIndexOrThrow("timestamp"));
		rec.providerCode = c.getInt(c.getColumnIndexOrThrow("provider_code"));
		rec.aicentCode = c.getString(c.getColumnIndexOrThrow("aicent_code"));
		rec.csLabel = c.getString(c.getColumnIndexOrThrow("cs_label"));
		rec.trustiveLabel = c.getString(c.getColumnIndexOrThrow("trustive_label"));
		return rec;
	}
}
