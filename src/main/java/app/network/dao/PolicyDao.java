package app.network.dao;

import app.network.NetworkException;
import app.network.PolicyBatchException;
import app.network.PolicyCheckException;
import app.network.PolicyClearException;
import app.network.PolicyCreateException;
import app.network.PolicyLookupException;
import app.network.PolicyReadException;
import app.network.dao.sql.SqlExecutor;
import app.network.model.PolicyRecord;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The login policies in Policies_lcc.
 */
public class PolicyDao {

	SqlExecutor db = new SqlExecutor();

	public ArrayList<PolicyRecord> getPolicies(int networkId) throws NetworkException, PolicyReadException,
			PolicyLookupException {
		ArrayList<PolicyRecord> records = new ArrayList<PolicyRecord>();
		// Only policies with status 1 are returned. Rows with other statuses stay in the table but
		// are skipped.
		Cursor c = db.runQuery("SELECT * FROM Policies_lcc WHERE network_id = ? AND status = 1",
				String.valueOf(networkId));
		while (c.moveToNext()) {
			// Columns are found by name, so a renamed column throws instead of shifting fields.
			records.add(new PolicyRecord(
					c.getInt(c.getColumnIndexOrThrow("policy_uid")),
					c.getInt(c.getColumnIndexOrThrow("network_id")),
					c.getInt(c.getColumnIndexOrThrow("credential_set_id")),
					c.getInt(c.getColumnIndexOrThrow("priority")),
					c.getInt(c.getColumnIndexOrThrow("status")),
					c.getInt(c.getColumnIndexOrThrow("last_modified")),
					c.getString(c.getColumnIndexOrThrow("prefix")),
					c.getString(c.getColumnIndexOrThrow("suffix")),
					c.getString(c.getColumnIndexOrThrow("user_agent"))));
		}
		c.close();
		// Rows come in the database's order; priority is not applied here.
		return records;
	}

	public boolean addPolicy(PolicyRecord rec) throws NetworkException, PolicyCreateException, PolicyCheckException {
		if (!db.insertRow("Policies_lcc", rec.toContentValues())) {
			throw new PolicyCreateException("Could not write the policy record");
		}
		return true;
	}

	public boolean addPoliciesBatch(JSONArray policies) throws NetworkException, PolicyBatchException {
		ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
		try {
			for (int i = 0; i < policies.length(); i++) {
				JSONObject object = policies.getJSONObject(i);
				// policy_uid and network_id are required and throw if absent. The rest default to
				// 0 or an empty string, and the JSON's timestamp fills the last-modified position.
				rows.add(new PolicyRecord(object.getInt("policy_uid"), object.getInt("network_id"),
						object.optInt("credential_set_id"), object.optInt("priority"), object.optInt("status"),
						object.optInt("timestamp"), object.optString("prefix"), object.optString("suffix"),
						object.optString("user_agent")).toContentValues());
			}
			// All rows are built before the transaction starts, so a bad JSON entry fails before
			// anything is written.
			return db.insertRows("Policies_lcc", rows);
		} catch (Exception e) {
			// Any failure, whether JSON or SQL, surfaces as this one checked exception.
			throw new PolicyBatchException("Batch insert of policies failed, none were written, " + e);
		}
	}

	public boolean clearPolicies() throws NetworkException, PolicyClearException {
		return db.clearTable("Policies_lcc");
	}
}
