package app.network.model;

import android.content.ContentValues;

/**
 * One hotspot account (row of Credentials_lcc): username, realm and password of a credential set.
 */
public class CredentialRecord {

	private final int credentialSetId;
	private final int timestamp;
	private final String realm;
	private final String password;
	private final String username;
	private final String type;

	public CredentialRecord(int credentialSetId, int timestamp, String realm, String password, String username,
			String type) {
		this.credentialSetId = credentialSetId;
		this.timestamp = timestamp;
		this.realm = realm;
		this.password = password;
		this.username = username;
		this.type = type;
	}

	/**
	 * This is the credential set id, which policies refer to through their own credential set id.
	 */
	public int getCode() {
		return credentialSetId;
	}

	public String getUsername() {
		return username;
	}

	public String getRealm() {
		return realm;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Column names of Credentials_lcc: the realm goes to domain and the timestamp to
	 * last_modified.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("credential_set_id", credentialSetId);
		values.put("last_modified", timestamp);
		values.put("domain", realm);
		values.put("password", password);
		values.put("username", username);
		values.put("type", type);
		return values;
	}
}
