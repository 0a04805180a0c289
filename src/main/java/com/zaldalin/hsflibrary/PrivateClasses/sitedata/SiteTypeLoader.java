/*
 * Background task that loads every siteTypes row into the caller's list as HSFSiteType objects,
 * reporting failure through the shared errors builder rather than by throwing.
 */
package com.zaldalin.hsflibrary.PrivateClasses.sitedata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CursorHelper;
import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;

import java.util.ArrayList;

class SiteTypeLoader implements Runnable {

	final Context context;
	final SiteDataProvider dbHelper;
	final ArrayList types;
	final StringBuilder errors;

	SiteTypeLoader(SiteDataProvider dbHelper, Context context,
			ArrayList types, StringBuilder errors) {
		this.dbHelper = dbHelper;
		this.context = context;
		this.types = types;
		this.errors = errors;
	}

	@Override
	public void run() {

		// Opens a connection with openMetaDatabase and closes it at the end, unlike the site
		// queries, which use getDatabase.
		SQLiteDatabase database = MetaDatabaseHelper.getInstance(context)
				.openMetaDatabase();

		try {
			database.beginTransaction();
			final CursorHelper chc = new CursorHelper(database.rawQuery(
					"SELECT * FROM siteTypes", null));

			while (chc.next()) {
				HSFSiteType hsfsc = new HSFSiteType(
						chc.getString("siteTypeName"),
						chc.getString("siteTypeUID"));
				types.add(hsfsc);
			}

			database.setTransactionSuccessful();

		} catch (Exception e) {
			errors.append(e.getLocalizedMessage());
		}

		// Ending after the catch covers both outcomes; when setTransactionSuccessful was not
		// reached, the read is rolled back with no data changed.
		database.endTransaction();
		database.close();
	}

}
