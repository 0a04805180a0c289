package app.network.dao.sql;

import app.network.NetworkException;
import app.network.db.DatabaseProvider;
import app.network.db.NetworkDatabase;
import app.network.model.NetworkRecord;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the DAOs' statements on the network database.
 */
public class SqlExecutor {

	private NetworkDatabase database() throws NetworkException {
		NetworkDatabase db = DatabaseProvider.getDatabase();
		// Null until DatabaseProvider.init has run. Every method goes through here, so before that
		// each call throws NetworkException.
		if (db == null) {
			throw new NetworkException("The network database is not open");
		}
		return db;
	}

	public Cursor runQuery(String sql) throws NetworkException {
		return database().runQuery(sql);
	}

	public Cursor runQuery(String sql, String... args) throws NetworkException {
		// Runs on the writable handle; the caller owns the returned cursor and must close it.
		return database().getWritableDatabase().rawQuery(sql, args);
	}

	public boolean insertRow(String table, ContentValues row) throws NetworkException {
		// A row id of -1 means the insert failed.
		return database().insertRow(table, row) != -1;
	}

	public boolean updateRows(String table, ContentValues values, String where) throws NetworkException {
		// True only if at least one row changed.
		return database().updateRows(table, values, where) > 0;
	}

	public boolean deleteRows(String table, String where) throws NetworkException {
		return database().deleteRows(table, where) > 0;
	}

	public boolean deleteRows(String table, String where, String... args) throws NetworkException {
		return database().getWritableDatabase().delete(table, where, args) > 0;
	}

	public boolean clearTable(String table) throws NetworkException {
		// A null where clause deletes every row. The count is ignored and true is always returned.
		database().deleteRows(table, null);
		return true;
	}

	/**
	 * Inserts the rows in one transaction: all of them or, on any error, none.
	 */
	public boolean insertRows(String table, java.util.List<ContentValues> rows) throws NetworkException {
		SQLiteDatabase db = database().getWritableDatabase();
		db.beginTransaction();
		try {
			for (ContentValues row : rows) {
				// Unlike insert, insertOrThrow throws on a failed row, so the loop stops and the
				// transaction is never marked successful.
				db.insertOrThrow(table, null, row);
			}
			db.setTransactionSuccessful();
			return true;
		} finally {
			// Ending without setTransactionSuccessful rolls back every row inserted so far.
			db.endTransaction();
		}
	}

	/**
	 * Inserts the networks of an update in one transaction: all of them or, on any error, none.
	 */
	public boolean insertBatch(JSONArray networks) throws NetworkException, JSONException {
		SQLiteDatabase db = database().getWritableDatabase();
		db.beginTransaction();
		try {
			for (int i = 0; i < networks.length(); i++) {
				JSONObject object = networks.getJSONObject(i);
				// uid, network_id and ssid are required; a missing one throws JSONException and
				// rolls back the whole batch.
				NetworkRecord rec = new NetworkRecord(object.getInt("uid"), object.getInt("network_id"),
						object.optInt("status"), object.optInt("timestamp"), object.optString("wep_key"),
						object.getString("ssid"));
				// Each record names its own table.
				db.insertOrThrow(rec.getTableName(), null, rec.toContentValues());
			}
			db.setTransactionSuccessful();
			return true;
		} finally {
			db.endTransaction();
		}
	}
}
