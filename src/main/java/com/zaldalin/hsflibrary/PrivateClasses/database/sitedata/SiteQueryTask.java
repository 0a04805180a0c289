/*
 * Runs one SQL query on the meta database and copies every row into a list it shares with the
 * caller. A failure is recorded as text in a shared StringBuilder rather than thrown, and the
 * caller reads both containers after run returns.
 */
package com.zaldalin.hsflibrary.PrivateClasses.database.sitedata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CursorHelper;
import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PrivateClasses.sitedata.SiteAccessor;

import java.util.ArrayList;

class SiteQueryTask implements Runnable
{
    final SiteAccessor owner;
    final Context context;
    final String sql;
    final ArrayList results;
    final StringBuilder errors;

    SiteQueryTask(SiteAccessor p_owner, Context p_context, String p_sql, ArrayList p_results, StringBuilder p_errors)
    {
        owner   = p_owner;
        context = p_context;
        sql     = p_sql;
        results = p_results;
        errors  = p_errors;
    }

    @Override
    public void run()
    {
        MetaDatabaseHelper dbhelper   = MetaDatabaseHelper.getInstance(context);
        SQLiteDatabase     database   = dbhelper.getDatabase();
        Cursor             curs       = null;
        CursorHelper bs;

        // setTransactionSuccessful is reached only once all rows are read, and the finally ends
        // the transaction on failure too; rows added before an exception stay in results.
        database.beginTransaction();
        try
        {
            curs = database.rawQuery(sql, null);
            bs   = new CursorHelper(curs);

            while(bs.next())
            {
                results.add(bs.getRow());
            }

            database.setTransactionSuccessful();
        }
        catch(Exception ex)
        {
            errors.append("Database Error: " + ex.getLocalizedMessage());
        }
        finally
        {
            database.endTransaction();
        }
    }
}
