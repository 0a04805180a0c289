package app.network.dao;

import app.network.ConfigClearException;
import app.network.ConfigCreateException;
import app.network.ConfigReadException;
import app.network.ConfigValidateException;
import app.network.DatabaseWriteException;
import app.network.NetworkException;
import app.network.ReadException;
import app.network.dao.sql.SqlExecutor;
import app.network.model.RegistrationRecord;

import android.content.Context;
import android.database.Cursor;

/**
 * This device's registration record in Config_lcc; there is at most one.
 */
public class ConfigDao {

	SqlExecutor db = new SqlExecutor();
	Context context;

	public ConfigDao(Context context) {
		this.context = context;
	}

	public boolean addConfig(RegistrationRecord rec) throws ConfigCreateException, ConfigValidateException,
			ConfigReadException, NetworkException, DatabaseWriteException {
		// An empty key is rejected like a null one, before any table is touched.
		if (rec == null || rec.getKey() == null || rec.getKey().isEmpty()) {
			throw new ConfigValidateException("A registration record needs a key");
		}
		// Clearing first keeps at most one row. If the insert then fails, the table is left empty.
		db.clearTable("Config_lcc");
		if (!db.insertRow("Config_lcc", rec.toContentValues())) {
			throw new ConfigCreateException("Could not write the registration record");
		}
		return true;
	}

	public RegistrationRecord getConfig() throws ConfigReadException, NetworkException, ReadException {
		Cursor c;
		try {
			c = db.runQuery("SELECT reg_key, udid, pin FROM Config_lcc LIMIT 1", new String[0]);
		} catch (RuntimeException e) {
			throw new ConfigReadException("Could not read the registration record, " + e);
		}
		try {
			if (!c.moveToFirst()) {
				// An empty table gives null, not an exception.
				return null;
			}
			return new RegistrationRecord(c.getString(0), c.getString(1), c.getString(2));
		} finally {
			c.close();
		}
	}

	public boolean clearConfigs() throws ConfigClearException, NetworkException {
		return db.clearTable("Config_lcc");
	}
}
