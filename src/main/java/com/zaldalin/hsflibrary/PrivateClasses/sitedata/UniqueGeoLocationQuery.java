package com.zaldalin.hsflibrary.PrivateClasses.sitedata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CursorHelper;
import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs the unique location query on the executor thread and adds each row, column name to text,
 * to the caller's list; failures go to errors and are not thrown.
 */
class UniqueGeoLocationQuery implements Runnable {

	final SiteAccessor owner;
	final Context context;
	final String sql;
	final ArrayList<HashMap<String,String>> rows;
	final StringBuilder errors;

	UniqueGeoLocationQuery(SiteAccessor siteAccessor, Context context, String sql, ArrayList<HashMap<String,String>> rows, StringBuilder errors) {
		owner = siteAccessor;
		this.context = context;
		this.sql = sql;
		this.rows = rows;
		this.errors = errors;
	}

	@Override
	public void run() {

		// The read runs inside a transaction so it sees the database as one state.
		SQLiteDatabase database = MetaDatabaseHelper.getInstance(context).getDatabase();
		database.beginTransaction();

		try {
			final CursorHelper chc = new CursorHelper(database.rawQuery(sql, null));

			while (chc.next()) {
				rows.add(chc.getRow());
			}

			// Must come before endTransaction, or the transaction is rolled back.
			database.setTransactionSuccessful();
			database.endTransaction();
		} catch (Throwable e) {
			database.endTransaction();
			errors.append("Database Error: " + e.getLocalizedMessage());
		}
	}
}
