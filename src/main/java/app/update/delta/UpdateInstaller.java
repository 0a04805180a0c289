/*
 * Downloads update data from the update endpoint and writes it into the local store through
 * NetworkManager. requestUpdate sends the parameters built by buildRequestProperties and returns
 * the JSON body. installFullUpdate empties the store and loads the CREDENTIAL, NETWORK and POLICY
 * arrays. installDeltaUpdate empties only policies and credentials, reloads them, and applies ADD,
 * UPD and DEL lists to networks. Network and policy arrays go in as batches, and a failed batch is
 * retried one record at a time; each install reports an UpdateResult whose failure counts are the
 * records not stored. executeAndWait runs an UpdateTask on the shared TaskRunner and blocks until
 * that task's done flag is set.
 */
package app.update.delta;

import app.network.NetworkManager;
import app.network.model.CredentialRecord;
import app.network.model.NetworkRecord;
import app.network.model.PolicyRecord;
import app.network.model.RegistrationRecord;
import sdk.connect.core.lib.client.net.endpoints.Endpoints;
import app.net.http.DeviceInfo;
import sdk.connect.core.lib.client.net.http.HttpClient;
import sdk.connect.core.lib.client.net.http.HttpResponse;
import lcc.sdk.android.client.core.api.UpdateListener;
import app.update.model.UpdateResult;
import lcc.sdk.android.client.core.api.UpdateType;
import app.update.task.TaskRunner;
import app.web.codec.Encoder;

import com.zaldalin.util.logging.AppLogger;

import android.content.Context;

import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInstaller {

	/**
	 * Set in the constructor from the same context and used to log parse, clear and install
	 * failures.
	 */
	AppLogger logger;
	Context context;

	/**
	 * Shared runner from TaskRunner.getInstance(); executeAndWait hands its tasks to it.
	 */
	private TaskRunner taskRunner = TaskRunner.getInstance();

	public UpdateInstaller(Context context) {
		this.context = context;
		this.logger = AppLogger.getInstance(context);
	}

	/**
	 * Sends one update request and returns the parsed JSON body. Every failure comes back as a
	 * plain Exception whose message is the name of an UpdateError constant, so callers can tell
	 * the cases apart only by the message text.
	 */
	final JSONObject requestUpdate(UpdateType updateType,String authCode, String serviceID, String networkTimestamp) throws Exception {

		Properties requestParams = buildRequestProperties(
				updateType,
				authCode,
				serviceID,
				networkTimestamp
		);

		HttpResponse response;
		try {
			// The request uses a 60000 ms timeout. Any transport failure is reported only as
			// WELROLIO_UPD_REQUEST_ERROR, and the cause is dropped.
			response = HttpClient.request("iPassConnect CSL",Endpoints.UPDATE_URL, requestParams, 60000, true);
		} catch (Exception e) {
			throw new Exception(UpdateError.WELROLIO_UPD_REQUEST_ERROR.name());
		}

		// the server answers 501 when the sent network timestamp is not accepted
		if (response.getStatusCode() == 501) {
			throw new Exception(UpdateError.WELROLIO_UPD_INVALID_TIMESTAMP.name());
		}

		try {
			return response.getJson();
		} catch (Exception e) {
			// An unparsable body is logged, then reported as WELROLIO_UPD_INVALID_JSON.
			logger.warn("JSON Parsing Exception Thrown: " + e.getLocalizedMessage());
			throw new Exception(UpdateError.WELROLIO_UPD_INVALID_JSON.name());
		}
	}

	/**
	 * Maps a null array to a new empty one, so an absent key reads as a list of zero records and
	 * callers can call length() without a null check.
	 */
	private static JSONArray arrayOrEmpty(JSONArray array) {
		return array != null ? array : new JSONArray();
	}

	/**
	 * Applies the NETWORK object of a delta: ADD records are inserted in batches of 100, UPD
	 * records go through updateNetwork and DEL records through deleteNetwork. All three lists are
	 * processed even if an earlier one fails. Unlike the install methods, the failure counts of
	 * failed parts are summed here, so 2 failed adds and 1 failed delete give networkFailures 3.
	 */
	private UpdateResult applyNetworkDelta(JSONObject delta) {

		UpdateResult result = new UpdateResult();

		// optJSONArray returns null for an absent key, so an absent ADD, UPD or DEL list is
		// taken as empty before the helpers call length() on it.
		JSONArray addList = arrayOrEmpty(delta.optJSONArray("ADD"));
		JSONArray modList = arrayOrEmpty(delta.optJSONArray("UPD"));
		JSONArray delList =  arrayOrEmpty(delta.optJSONArray("DEL"));

		// added networks are batch inserted
		// updates and deletions are applied one by one
		UpdateResult networkResult = insertNetworkBatches(addList, 100);
		UpdateResult updateResult = updateNetworkRecords(modList);
		UpdateResult delResult = deleteNetworkRecords(delList);

		if (networkResult.success && updateResult.success && delResult.success) {
			result.success = true;
		} else {
			result.success = false;

			if (!networkResult.success) {
				result.networkFailures+=networkResult.networkFailures;
			}

			if (!updateResult.success) {
				result.networkFailures+=updateResult.networkFailures;
			}

			if (!delResult.success) {
				result.networkFailures+=delResult.networkFailures;
			}
		}

		return result;
	}

	// network method
	private UpdateResult updateNetworkRecords(JSONArray updates) {

		// uid, network_id and ssid are required: a record missing one throws JSONException, is
		// skipped and counts as a failure. status, timestamp and wep_key default to 0 or empty
		// through optInt and optString.
		UpdateResult result = new UpdateResult();

		int arrSize = updates.length();
		int insertCount = 0;

		NetworkRecord network;
		for (int k = 0; k < arrSize; k++) {

			JSONObject object;
			try {

				object = updates.getJSONObject(k);

				int networkUID = object.getInt("uid");
				int networkID = object.getInt("network_id");
				int status = object.optInt("status");
				int timestamp = object.optInt("timestamp");
				String wepKey = object.optString("wep_key");
				String ssid = object.getString("ssid");

				network = new NetworkRecord(
						networkUID,
						networkID,
						status,
						timestamp,
						wepKey,
						ssid
				);

				boolean insertValue = false;

				try {
					insertValue = NetworkManager.getInstance(context).updateNetwork(network);
				} catch (Exception e) {
					// continue skips the increment, so an exception from the store counts the same
					// as a false return.
					continue;
				}

				insertCount = (insertValue ? insertCount + 1 : insertCount);

			} catch (JSONException e) {}

		}

		// With 5 updates where one lacks ssid and one returns false, insertCount is 3 and
		// networkFailures is 2. An empty list gives 0 == 0 and success.
		if (insertCount == arrSize) {
			result.success = true;
		} else {
			result.success = false;
			result.networkFailures = arrSize - insertCount;
		}

		return result;
	}

	// network method
	private UpdateResult deleteNetworkRecords(JSONArray delUpdates) {

		// Parses each record as the update pass does, except that status is read with getInt. A
		// delete record without status is therefore skipped and counted as failed. Only a true
		// return from deleteNetwork counts as done.
		UpdateResult result = new UpdateResult();

		int arrSize = delUpdates.length();
		int insertCount = 0;

		NetworkRecord network;
		for (int k = 0; k < arrSize; k++) {

			JSONObject object;
			try {

				object = delUpdates.getJSONObject(k);

				int networkUID = object.getInt("uid");
				int networkID = object.getInt("network_id");
				int status = object.getInt("status");
				int timestamp = object.optInt("timestamp");
				String wepKey = object.optString("wep_key");
				String ssid = object.getString("ssid");

				network = new NetworkRecord(
						networkUID,
						networkID,
						status,
						timestamp,
						wepKey,
						ssid
				);

				boolean insertValue = false;

				try {
					insertValue = NetworkManager.getInstance(context).deleteNetwork(network);
				} catch (Exception e) {
					continue;
				}

				insertCount = (insertValue ? insertCount + 1 : insertCount);

			} catch (JSONException e) {}

		}

		if (insertCount == arrSize) {
			result.success = true;
		} else {
			result.success = false;
			result.networkFailures = arrSize - insertCount;
		}

		return result;
	}

	/**
	 * Runs the update on taskRunner but blocks the calling thread, sleeping 1 ms between checks of
	 * updateTask.done. An interrupt during the sleep is swallowed and polling continues. Once done
	 * is set, the task's error is rethrown if failed is set; otherwise its result is returned.
	 */
	public UpdateResult executeAndWait(UpdateType updateType, String authCode, UpdateListener callback)
			throws Exception {

		UpdateTask updateTask = new UpdateTask(this, updateType, authCode, callback);
		taskRunner.execute(updateTask);

		// poll until the task has finished
		do {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {}
		} while (!updateTask.done);

		if (updateTask.failed) {
			throw updateTask.error;
		} else {
			return updateTask.result;
		}
	}

	/*
	 * 	Empties the data store, then installs the credentials, networks and policies of a full update.
	 * 	Credentials are inserted one by one, networks and policies in batches.
	 */
	public UpdateResult installFullUpdate(JSONObject fullUpdate) {

		// Nothing is inserted unless clearDataStore reports that all three tables were emptied. If
		// it does not, a result with only success set to false is returned.
		UpdateResult result = new UpdateResult();

		if (!clearDataStore()) {
			logger.warn("Failed to empty data store");
			result.success = false;
			return result;
		}

		JSONArray credentialRecords;
		JSONArray policyRecords;
		JSONArray networkRecords;

		// Absent arrays become empty, so a full update without POLICY leaves the policies table
		// empty after the clear.
		credentialRecords = arrayOrEmpty(fullUpdate.optJSONArray("CREDENTIAL"));
		policyRecords = arrayOrEmpty(fullUpdate.optJSONArray("POLICY"));
		networkRecords = arrayOrEmpty(fullUpdate.optJSONArray("NETWORK"));

		UpdateResult credentialsResult = insertCredentials(credentialRecords); // individual inserts
		UpdateResult networkResult = insertNetworkBatches(networkRecords, 250); // batch inserts (will fallback to individual insert if failure)
		UpdateResult policyResult = insertPolicyBatchesWithFallback(policyRecords, 100); // batch inserts (will fallback to individual insert if failure)

		// Each part runs regardless of the others; only the counts of the failed parts are copied
		// into result.
		if (credentialsResult.success && networkResult.success && policyResult.success) {
			result.success = true;
		} else {

			result.success = false;

			logger.warn("Full Update Install Failed To Install All Updates");

			if (!policyResult.success) {
				result.policyFailures = policyResult.policyFailures;
			}

			if (!networkResult.success) {
				result.networkFailures = networkResult.networkFailures;
			}

			if (!credentialsResult.success) {
				result.credentialFailures = credentialsResult.credentialFailures;
			}
		}

		return result;
	}

	/**
	 * Splits networks into consecutive slices of batchSize and offers each slice to
	 * addNetworksBatch. A slice the store rejects, or whose call throws, is retried record by
	 * record through insertNetworkRecords. Only the records that still fail lower inserted, and
	 * networkFailures is the array length minus inserted.
	 */
	public UpdateResult insertNetworkBatches(JSONArray networks, int batchSize) {

		JSONArray currentBatch;

		// inserted is incremented by the batch size if the batch insert succeeds,
		// otherwise by the number of records inserted individually
		int inserted = 0;
		int i = 0;
		int j = 0;
		boolean done = false;
		do {

			currentBatch = new JSONArray();

			// For 250 records and batchSize 100, the passes take indexes 0-99 and 100-199, then
			// the third stops at i == 250 with 50 records and sets done. When the length is an
			// exact multiple, such as 200, the final pass hits i == length at once and submits an
			// empty batch.
			for (i = j; i < j+batchSize; i++) {

				// An empty or short array ends the loop on the first pass.
				if (i == networks.length()) {
					done = true;
					break;
				}

				try {
					// An element that cannot be read is left out of the batch. The batch is then
					// shorter, and the missing record never adds to inserted.
					currentBatch.put(networks.get(i));
				} catch (Exception e) {}

			}

			// j moves to the start of the next slice even on the last pass; done, not j, ends the
			// outer loop.
			j = j+batchSize;

			boolean batchInserted = false;
			try {
				batchInserted = NetworkManager.getInstance(context).addNetworksBatch(currentBatch);
			} catch (Exception e) {}

			if (batchInserted) {
				inserted += currentBatch.length();
			} else {
				// the batch failed, fall back to inserting its records one by one
				logger.error("Batch Insert Policies Error Occured");

				UpdateResult result = insertNetworkRecords(currentBatch);
				if (!result.success) {
					logger.warn("Error while inserting policy records individually");
					inserted += (currentBatch.length() - result.networkFailures);
				} else {
					inserted += currentBatch.length();
				}
			}

		} while (!done);

		UpdateResult result = new UpdateResult();

		// Compared against the full input length, so records dropped while building a batch count
		// as failures here.
		if (inserted == networks.length()) {
			result.success = true;
		} else {
			result.success = false;
			result.networkFailures  = (networks.length() - inserted);
		}

		return result;
	}

	/**
	 * Inserts each record through addNetwork; uid, network_id and ssid are required. Any exception
	 * while parsing or storing is printed and the record counts as failed. networkFailures is
	 * arrSize minus the true returns, which insertNetworkBatches subtracts from a failed batch.
	 */
	public UpdateResult insertNetworkRecords(JSONArray networks) {

		UpdateResult result = new UpdateResult();

		int insCount = 0;
		int arrSize = networks.length();

		// networks need to be processed one by one
		NetworkRecord network;
		for (int i = 0; i < arrSize; i++) {

			JSONObject object;
			try {

				object = networks.getJSONObject(i);

				int networkUID = object.getInt("uid");
				int networkID = object.getInt("network_id");
				int status = object.optInt("status");
				int timestamp = object.optInt("timestamp");
				String wepKey = object.optString("wep_key");
				String ssid = object.getString("ssid");

				network = new NetworkRecord(
						networkUID,
						networkID,
						status,
						timestamp,
						wepKey,
						ssid
				);

				boolean insertValue = false;

				try {
					insertValue = NetworkManager.getInstance(context).addNetwork(network);
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}

				insCount = (insertValue ? insCount + 1 : insCount);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if (insCount == arrSize) {

			result.success = true;

		} else {

			result.success = false;
			result.networkFailures = (arrSize - insCount);

		}

		return result;
	}
	
	/**
	 * Reads the stored RegistrationRecord and returns its key passed through Encoder.encode.
	 * Returns null when there is no record or the read throws; the encode step runs only for a
	 * non-null record.
	 */
	public String getRegistrationKey() {
		
		String encodedKey = null;
		
		RegistrationRecord config;
		NetworkManager manager = NetworkManager.getInstance(context);
		
		try {
			
			config = manager.getConfig();
			
			if (config == null) {
				return encodedKey;
			}
			
		} catch (Exception e) {
			logger.error("Could not read registration key");
			e.printStackTrace();
			return  null;
		}
		
		encodedKey = Encoder.encode(config.getKey());
		
		return encodedKey;
		
	}

	/**
	 * Networks are not cleared here. Policies and credentials are emptied and reloaded in full,
	 * while networks change only through the ADD, UPD and DEL lists. A failed clear throws with
	 * the name WELROLIO_UPD_UNABLE_CLEAR_CREDENTIALS, even when only the policy clear failed, and
	 * nothing is inserted.
	 */
	public UpdateResult installDeltaUpdate(JSONObject deltaUpdates) throws Exception {

		boolean policiesCleared;
		boolean credentialsCleared;
		UpdateResult result = new UpdateResult();

		// Both clears run before the check, so a failed policy clear does not stop the credentials
		// clear.
		policiesCleared = clearPolicies();
		credentialsCleared = clearCredentials();

		// make sure the table is cleared before adding records
		if (!policiesCleared || !credentialsCleared) {
			logger.warn("Failed to empty Policies and Credentials table, can not continue installing delta updates");
			throw new Exception(UpdateError.WELROLIO_UPD_UNABLE_CLEAR_CREDENTIALS.name());
		}

		JSONArray credentialRecords;
		JSONArray policyRecords;
		JSONObject networkRecords;

		credentialRecords = arrayOrEmpty(deltaUpdates.optJSONArray("CREDENTIAL"));
		policyRecords = arrayOrEmpty(deltaUpdates.optJSONArray("POLICY"));
		// In a delta, NETWORK is an object holding three lists rather than the array of a full
		// update. A missing object becomes empty, so applyNetworkDelta sees three empty lists and
		// succeeds.
		networkRecords = deltaUpdates.optJSONObject("NETWORK");
		if (networkRecords == null) {
			networkRecords = new JSONObject();
		}

		// Policies are inserted first, then networks are changed, then credentials are inserted.
		// Each step runs even if an earlier one failed.
		UpdateResult policyResult  = insertPolicyBatchesWithFallback(policyRecords, 100); // batch inserts, one by one on failure
		UpdateResult networkResult = applyNetworkDelta(networkRecords); // network additions, updates and deletions
		UpdateResult credentialsResult = insertCredentials(credentialRecords); // individual inserts

		// Overall success requires the policy, network and credential results to all succeed.
		// The failure count of each failed part is copied into the result.
		if (policyResult.success && networkResult.success && credentialsResult.success) {

			result.success = true;

		} else {

			logger.warn("Delta Updates Failed To Install");

			result.success = false;

			if (!policyResult.success) {
				result.policyFailures = policyResult.policyFailures;
			}

			if (!networkResult.success) {
				result.networkFailures = networkResult.networkFailures;
			}

			if (!credentialsResult.success) {
				result.credentialFailures = credentialsResult.credentialFailures;
			}
		}

		return result;
	}

	/**
	 * Inserts credentials one at a time through addOperator; credential_set_id, password and
	 * username are required. A record that throws JSONException is skipped, and so is one that
	 * gets a false return or an exception from addOperator; each such record counts in
	 * credentialFailures. domain, timestamp and type default to empty or 0 when absent.
	 */
	public UpdateResult insertCredentials(JSONArray credentials) {

		int arrSize = credentials.length();

		int insertedCount = 0;
		UpdateResult result = new UpdateResult();


		CredentialRecord credential;

		for (int i = 0; i < arrSize; i++) {

			JSONObject object;
			try {

				// Create credential record from the JSON response
				object = credentials.optJSONObject(i);

				int userUID = object.getInt("credential_set_id");
				int timestamp = object.optInt("timestamp");
				String domain = object.optString("domain");
				String password = object.getString("password");
				String userName = object.getString("username");
				String type = object.optString("type");

				credential = new CredentialRecord(
						userUID,
						timestamp,
						domain,
						password,
						userName,
						type
				);

			} catch (JSONException e) {
				continue;
			}

			boolean insertValue = false;

			try {
				insertValue = NetworkManager.getInstance(context).addOperator(credential);
			} catch (Exception e) {
				continue;
			}

			insertedCount += (insertValue ? 1 : 0);
		}

		if (insertedCount == arrSize) {
			result.success = true;
		} else {
			result.success = false;
			result.credentialFailures = arrSize - insertedCount;
		}

		return result;
	}

	// network method
	public UpdateResult insertPolicyBatchesWithFallback(JSONArray policies, int batchSize) {

		// Offers policies to addPoliciesBatch in slices of batchSize and retries a rejected slice
		// one record at a time through insertPolicyRecords. If a failed slice of 100 still has 3
		// records fail individually, inserted grows by 97. policyFailures is the input length
		// minus inserted.
		JSONArray currentBatch;

		int inserted = 0; // insert count
		boolean done = false;
		// The same batching walk as insertNetworkBatches, but j advances in the for header. For 250
		// policies with batchSize 100, the batches hold 100, 100 and 50 records, and then the loop
		// ends.
		for (int i = 0, j = 0; !done; j += batchSize) {

			currentBatch = new JSONArray();

			for (i = j; i < j + batchSize; i++) {

				// An empty array sets done on the first check, but the empty batch is still
				// submitted once before the loop ends.
				if (i == policies.length()) {

					done = true;

					break;
				}

				try {
					currentBatch.put(policies.get(i));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			boolean batchInserted = false;
			try {
				batchInserted = NetworkManager.getInstance(context).addPoliciesBatch(currentBatch);
			} catch (Exception e) {}

			if (batchInserted) {
				inserted += currentBatch.length();
			} else {
				// the batch failed, fall back to inserting its records one by one
				logger.error("Batch Insert Policies Error Occured");

				UpdateResult result = insertPolicyRecords(currentBatch);
				if (!result.success) {
					logger.warn("Error while inserting policy records individually");
					inserted += (currentBatch.length() - result.policyFailures);
				} else {
					inserted += currentBatch.length();
				}

			}

		}

		UpdateResult result = new UpdateResult();

		if (inserted == policies.length()) {
			result.success = true;
		} else {
			result.success = false;
			result.policyFailures = (policies.length() - inserted);
		}

		return result;
	}

	// network method
	private UpdateResult insertPolicyRecords(JSONArray policies) {

		// policy_uid and network_id are required; the other fields default to 0 or empty. Any
		// parse exception skips the record, and an exception from addPolicy counts as a false
		// return; both count toward policyFailures.
		UpdateResult result = new UpdateResult();

		int arrSize = policies.length();
		int insertedCount = 0;

		PolicyRecord policy;
		for (int i = 0; i < arrSize; i++) {

			boolean insertValue;
			try {

				// Create policy record from the JSON response
				JSONObject object = policies.getJSONObject(i);

				int networkUID = object.getInt("policy_uid");
				int networkID = object.getInt("network_id");
				int userID = object.optInt("credential_set_id");
				int priority = object.optInt("priority");
				int status = object.optInt("status");
				int timestamp = object.optInt("timestamp");
				String prefix = object.optString("prefix");
				String suffix = object.optString("suffix");
				String userAgent = object.optString("user_agent");

				policy = new PolicyRecord(
						networkUID,
						networkID,
						userID,
						priority,
						status,
						timestamp,
						prefix,
						suffix,
						userAgent
				);

			} catch (Exception e) {
				continue;
			}


			try {
				insertValue = NetworkManager.getInstance(context).addPolicy(policy);
			} catch (Exception e) {
				insertValue = false;
			}

			insertedCount += (insertValue ? 1 : 0);
		}

		if (insertedCount == arrSize) {
			result.success = true;
		} else {
			result.success = false;
			result.policyFailures = arrSize - insertedCount;
		}

		return result;
	}


	// Builds the parameters of an update request
	public Properties buildRequestProperties(
			UpdateType updateType,
			String authCode,
			String serviceID,
			String networkTimestamp
	) {

		// DeviceInfo supplies the device name, OS version, platform and build sent with every
		// request.
		DeviceInfo deviceInfo = new DeviceInfo(context);

		// This value is sent as FORMAT: "1" for DUFull and "2" for any other type. The
		// networkTimestamp argument is sent separately as NETWORK_TS.
		String networkTS = (updateType == UpdateType.DUFull ? "1" : "2");

		// The millisecond clock multiplied by 1000, so a reading of 5 ms becomes "5000".
		String requestTS = "" + (System.currentTimeMillis() * 1000L);

		String platform = deviceInfo.getPlatform();
		String deviceName = deviceInfo.getDeviceName();
		String osVersion = deviceInfo.getOsVersion();
		String build = deviceInfo.getBuild();
		String apiVersion = "2.0";
		String type = "ALL";

		Properties props = new Properties();

		// Properties extends Hashtable, so a null authCode, serviceID, networkTimestamp or device
		// value makes put throw NullPointerException.
		props.put("AUTH_CODE", authCode);
		props.put("SERVICE_ID", serviceID);

		props.put("FORMAT", networkTS);

		props.put("NETWORK_TS", networkTimestamp);

		props.put("DEVICENAME", deviceName);
		props.put("OS_VERSION", osVersion);
		props.put("PLATFORM", platform);
		props.put("BUILD", build);
		props.put("REQUEST_TIME", requestTS);
		props.put("API_VERSION", apiVersion );
		props.put("TYPE", type);

		return props;
	}

	/*
     * Empties the credentials, networks and policies tables and vacuums the database
     * **/
	public boolean clearDataStore() {

		// All three clears run even when an earlier one fails, because each result is checked only
		// after its call, and clearPolicies is evaluated before cleared in the condition. The
		// database is vacuumed, and true returned, only when all three succeed.
		boolean emptied = false;

		NetworkManager manager = NetworkManager.getInstance(context);

		boolean cleared = true;

		if (!clearCredentials()) {
			cleared = false;
		}

		if (!clearNetworks()) {
			cleared = false;
		}

		if (clearPolicies() && cleared) {
			manager.vacuumDatabase();
			emptied = true;
		}

		return emptied;
	}

	/*
	 * Empties all credentials in the database
	 * */
	public boolean clearCredentials() {

		// Wraps clearOperators. Any exception is logged and reported as false, so callers need
		// only the boolean.
		boolean emptied = false;
		NetworkManager manager = NetworkManager.getInstance(context);

		try {
			emptied = manager.clearOperators();
		} catch (Exception ex) {
			logger.error("Could not empty Credentials Table: " + ex.getLocalizedMessage());
			emptied = false;
		}

		return emptied;
	}

	/*
	 * Empties policies table in the database
	 * */
	public boolean clearPolicies() {

		// Same pattern as clearCredentials, for clearPolicies: an exception is logged and becomes
		// false.
		boolean emptied;
		NetworkManager manager = NetworkManager.getInstance(context);

		try {
			emptied = manager.clearPolicies();
		} catch (Exception ex) {
			logger.error("Could not empty Policies Table:" + ex.getLocalizedMessage());
			emptied = false;
		}

		return emptied;
	}

	/*
	 * Empties network table in the database
	 * */
	public boolean clearNetworks() {

		// Same pattern again, for clearNetworks: an exception is logged and becomes false.
		boolean deleted;
		NetworkManager manager = NetworkManager.getInstance(context);

		try {
			deleted = manager.clearNetworks();
		} catch (Exception ex) {
			logger.error("Could not empty Networks Table: " + ex.getLocalizedMessage());
			deleted = false;
		}

		return deleted;
	}

	/**
	 * Returns the timestamp of the network that NetworkManager reports as last updated, as a
	 * decimal string. The result is "0" when no network comes back or the lookup throws.
	 */
	public String getLastNetworkTimestamp() {

		NetworkManager manager = NetworkManager.getInstance(context);
		NetworkRecord lastNet = null;

		try {
            lastNet = manager.getLastUpdatedNetwork();
        } catch (Exception ex) {
			logger.error("Could not retrieve last updated network timestamp");
        }

        int timestamp = (lastNet != null ? lastNet.getTimestamp() : 0);

		return "" + timestamp;
	}
}
