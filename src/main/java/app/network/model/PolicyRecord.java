package app.network.model;

import android.content.ContentValues;

/**
 * How to log in to one provider's networks (row of Policies_lcc): which credential set to use,
 * with which username prefix and suffix, and in which order of priority.
 */
public class PolicyRecord {

	private final int policyUid;
	private final int networkId;
	private final int credentialSetId;
	private final int priority;
	private final int status;
	private final int timestamp;
	private final String prefix;
	private final String suffix;
	private final String userAgent;

	public PolicyRecord(int policyUid, int networkId, int credentialSetId, int priority, int status, int timestamp,
			String prefix, String suffix, String userAgent) {
		this.policyUid = policyUid;
		this.networkId = networkId;
		this.credentialSetId = credentialSetId;
		this.priority = priority;
		this.status = status;
		this.timestamp = timestamp;
		this.prefix = prefix;
		this.suffix = suffix;
		this.userAgent = userAgent;
	}

	/**
	 * Matches the code of the CredentialRecord this policy logs in with.
	 */
	public int getCredentialSetId() {
		return credentialSetId;
	}

	/**
	 * Lower numbers sort first under PriorityComparator.
	 */
	public int getPriority() {
		return priority;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	/**
	 * networkId goes to network_id and the timestamp to last_modified. A null prefix, suffix or
	 * user agent is stored as NULL.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("policy_uid", policyUid);
		values.put("network_id", networkId);
		values.put("credential_set_id", credentialSetId);
		values.put("priority", priority);
		values.put("status", status);
		values.put("last_modified", timestamp);
		values.put("prefix", prefix);
		values.put("suffix", suffix);
		values.put("user_agent", userAgent);
		return values;
	}
}
