package app.network.dao;

import app.network.NetworkException;
import app.network.SettingsReadException;
import app.network.dao.sql.SqlExecutor;
import app.network.model.LibraryVersion;

import android.database.Cursor;

/**
 * The engine settings in Settings_lcc.
 */
public class SettingsDao {

	SqlExecutor db = new SqlExecutor();

	public LibraryVersion getSettings() throws NetworkException, SettingsReadException {
		Cursor c = db.runQuery("SELECT version FROM Settings_lcc LIMIT 1", new String[0]);
		try {
			// An empty table is an error here, unlike ConfigDao, which returns null.
			if (!c.moveToFirst()) {
				throw new SettingsReadException("No library version stored");
			}
			return new LibraryVersion(c.getString(0));
		} finally {
			// The cursor is closed on both the return and the throw path.
			c.close();
		}
	}
}
