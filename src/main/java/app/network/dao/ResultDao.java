package app.network.dao;

import app.network.NetworkException;
import app.network.ResultClearException;
import app.network.ResultCreateException;
import app.network.ResultDeleteException;
import app.network.ResultReadException;
import app.network.ResultUpdateException;
import app.network.dao.sql.SqlExecutor;
import app.network.model.ResultRecord;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * The open hotspot sessions in Sessions_lcc.
 */
public class ResultDao {

	SqlExecutor db = new SqlExecutor();

	public boolean addResult(ResultRecord rec) throws ResultCreateException, NetworkException {
		if (!db.insertRow("Sessions_lcc", rec.toContentValues())) {
			throw new ResultCreateException("Could not write the session record");
		}
		return true;
	}

	public ArrayList<ResultRecord> getResultsByKey(String ssid) throws ResultReadException, NetworkException {
		ArrayList<ResultRecord> records = new ArrayList<ResultRecord>();
		// Several sessions may share one SSID; all of them are returned and none is chosen.
		Cursor c = db.runQuery("SELECT id, ssid, username, logoff_url FROM Sessions_lcc WHERE ssid = ?", ssid);
		while (c.moveToNext()) {
			records.add(new ResultRecord(c.getLong(0), c.getString(1), c.getString(2), c.getString(3)));
		}
		c.close();
		return records;
	}

	public boolean updateResult(ResultRecord rec) throws ResultUpdateException, NetworkException {
		// Matches on the record's id. Returns false when no row has that id.
		return db.updateRows("Sessions_lcc", rec.toContentValues(), "id = " + rec.getId());
	}

	public boolean deleteResult(ResultRecord rec) throws ResultDeleteException, NetworkException {
		// False when no row matched, so deleting the same record twice gives false the second
		// time.
		return db.deleteRows("Sessions_lcc", "id = ?", String.valueOf(rec.getId()));
	}

	public boolean clearResults() throws ResultClearException, NetworkException {
		// Always true, even when the table was already empty.
		return db.clearTable("Sessions_lcc");
	}
}
