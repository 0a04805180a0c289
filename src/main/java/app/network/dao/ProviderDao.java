package app.network.dao;

import app.network.NetworkException;
import app.network.ProviderClearException;
import app.network.ProviderCreateException;
import app.network.ProviderLookupException;
import app.network.ProviderReadException;
import app.network.dao.sql.SqlExecutor;
import app.network.model.ProviderRecord;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * The event reports waiting in Reports_lcc.
 */
public class ProviderDao {

	SqlExecutor db = new SqlExecutor();

	public boolean addProvider(ProviderRecord rec) throws ProviderCreateException, NetworkException {
		if (!db.insertRow("Reports_lcc", rec.toContentValues())) {
			throw new ProviderCreateException("Could not write the event report");
		}
		return true;
	}

	public ArrayList<ProviderRecord> getProviders() throws ProviderReadException, NetworkException,
			ProviderLookupException {
		ArrayList<ProviderRecord> records = new ArrayList<ProviderRecord>();
		// Sorted by id so the reports come back in a stable order.
		Cursor c = db.runQuery("SELECT * FROM Reports_lcc ORDER BY id", new String[0]);
		while (c.moveToNext()) {
			// The mapping from columns to fields is done in ProviderRecord.fromRow.
			records.add(ProviderRecord.fromRow(c));
		}
		c.close();
		return records;
	}

	public boolean clearProviders() throws ProviderClearException, NetworkException {
		// Returns true whether or not any report was waiting.
		return db.clearTable("Reports_lcc");
	}
}
