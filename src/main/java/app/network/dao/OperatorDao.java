package app.network.dao;

import app.network.DatabaseWriteException;
import app.network.NetworkException;
import app.network.OperatorClearException;
import app.network.OperatorCreateException;
import app.network.OperatorLookupException;
import app.network.OperatorReadException;
import app.network.ReadException;
import app.network.dao.sql.SqlExecutor;
import app.network.model.CredentialRecord;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The hotspot accounts in Credentials_lcc.
 */
public class OperatorDao {

	SqlExecutor db = new SqlExecutor();
	Context context;

	public OperatorDao(Context context) {
		this.context = context;
	}

	public boolean addOperator(CredentialRecord rec) throws OperatorCreateException, NetworkException,
			DatabaseWriteException {
		if (!db.insertRow("Credentials_lcc", rec.toContentValues())) {
			throw new OperatorCreateException("Could not write the credential record");
		}
		return true;
	}

	public ArrayList<CredentialRecord> getOperators(int credentialSetId) throws OperatorReadException,
			NetworkException, ReadException, OperatorLookupException {
		ArrayList<CredentialRecord> records = new ArrayList<CredentialRecord>();
		Cursor c = db.runQuery("SELECT * FROM Credentials_lcc WHERE credential_set_id = ?",
				String.valueOf(credentialSetId));
		// Columns are found by name, so a missing column throws IllegalArgumentException instead
		// of filling the wrong field.
		while (c.moveToNext()) {
			// The order must match the constructor: set id, last modified, domain, password,
			// username, type.
			records.add(new CredentialRecord(
					c.getInt(c.getColumnIndexOrThrow("credential_set_id")),
					c.getInt(c.getColumnIndexOrThrow("last_modified")),
					c.getString(c.getColumnIndexOrThrow("domain")),
					c.getString(c.getColumnIndexOrThrow("password")),
					c.getString(c.getColumnIndexOrThrow("username")),
					c.getString(c.getColumnIndexOrThrow("type"))));
		}
		c.close();
		// An unknown set id gives an empty list, never null.
		return records;
	}

	public boolean clearOperators() throws OperatorClearException, NetworkException {
		// Always true; the number of deleted rows is not checked.
		return db.clearTable("Credentials_lcc");
	}
}
