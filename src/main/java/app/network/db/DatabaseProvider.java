package app.network.db;

import android.content.Context;

/**
 * Holds the process's network database: on first use the networks.sql asset is copied into place,
 * then the database is opened from there.
 */
public class DatabaseProvider {

	private static NetworkDatabase database;

	public static synchronized void init(Context context) {
		if (database == null) {
			NetworkDatabase db = NetworkDatabase.getInstance(context);
			// The asset is copied only when no database file exists, so an existing file is never
			// overwritten here.
			if (!context.getDatabasePath(db.getFileName()).exists()) {
				db.installDatabase(context);
			}
			database = db;
		}
	}

	public static NetworkDatabase getDatabase() {
		// Null until init has run.
		return database;
	}
}
