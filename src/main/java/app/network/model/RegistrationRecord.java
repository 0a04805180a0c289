package app.network.model;

import android.content.ContentValues;

/**
 * This device's registration with the connection service (row of Config_lcc): the key the service
 * gave it, the device's UDID and the pin of the registration.
 */
public class RegistrationRecord {

	private final String key;
	private final String udid;
	private final String pin;

	public RegistrationRecord(String key, String udid, String pin) {
		this.key = key;
		this.udid = udid;
		this.pin = pin;
	}

	public String getKey() {
		return key;
	}

	public String getUdid() {
		return udid;
	}

	public String getSessionKey() {
		return pin;
	}

	/**
	 * The key goes to reg_key. DeviceRegistry counts a null or empty key as not registered.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("reg_key", key);
		values.put("udid", udid);
		values.put("pin", pin);
		return values;
	}
}
