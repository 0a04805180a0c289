/*
 * Background task behind SiteAccessor.getSitesByIdentifiers: runs the identifier SQL, maps each
 * row through the owner's toHotspot, and appends the hotspots to the caller's result set.
 */
package com.zaldalin.hsflibrary.PrivateClasses.sitedata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CursorHelper;
import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;

class SiteIdQuery implements Runnable {

	final SiteAccessor owner;
	final Context      context;
	final String       sql;
	final HSFResultSet resultSet;
	final StringBuilder errors;
	
	SiteIdQuery(SiteAccessor siteAccessor, Context context, String sql, HSFResultSet resultSet, StringBuilder errors) {
		owner = siteAccessor;
		this.context = context;
		this.sql = sql;
		this.resultSet = resultSet;
		this.errors = errors;
	}

	@Override
	public void run() {

		SQLiteDatabase database = MetaDatabaseHelper.getInstance(context).getDatabase();
		// Both paths below end this transaction, so the shared connection is not left inside one.
		database.beginTransaction();

		try {
			final CursorHelper chc = new CursorHelper(database.rawQuery(sql, null));

			while (chc.next()) {
				HSFHotspot hotspot = owner.toHotspot(chc);
				resultSet.getResults().add(hotspot);
			}

			database.setTransactionSuccessful();
			database.endTransaction();
		} catch (Throwable e) {
			database.endTransaction();
			// The caller blocks on the Future and then checks errors, so failures travel through
			// this builder rather than as exceptions.
			errors.append("Database Error: " + e.getLocalizedMessage());
		}
	}
	
}
