/*
 * Background task for SiteAccessor.checkResultCount: runs the id-only bounds query and sets the
 * shared flag when the row count reaches the owner's rowLimit.
 */
package com.zaldalin.hsflibrary.PrivateClasses.sitedata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CompletionFlag;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CursorHelper;
import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;

class SiteCountCheck implements Runnable {

	final SiteAccessor owner;
	final Context context;
	final String sql;
	final CompletionFlag flag;
	final StringBuilder errors;
	
	SiteCountCheck(SiteAccessor siteAccessor, Context context,
			String sql, CompletionFlag flag, StringBuilder errors) {
		owner = siteAccessor;
		this.context = context;
		this.sql = sql;
		this.flag = flag;
		this.errors = errors;
	}

	@Override
	public void run() {

		SQLiteDatabase database = MetaDatabaseHelper.getInstance(context).getDatabase();

		database.beginTransaction();

		try {
			CursorHelper chc = new CursorHelper(database.rawQuery(sql, null));

			// Reaching the limit counts: with the middle limit of 20000, exactly 20000 rows sets
			// the flag and 19999 does not.
			if (chc.getCount() >= owner.rowLimit) {
				flag.set(true);
			}

			chc.close();

			database.setTransactionSuccessful();
			database.endTransaction();
		} catch (Throwable e) {
			database.endTransaction();
			// Appends the exception's toString, not only its message as the other tasks do.
			errors.append(e);
		}
	}

}
