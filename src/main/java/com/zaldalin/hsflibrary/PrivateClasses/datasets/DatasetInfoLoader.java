/*
 * Opens one dataset database file, copies the id and last-modified time from its databaseVersion
 * table into the given HSFDataSet, and then closes the file.
 */
package com.zaldalin.hsflibrary.PrivateClasses.datasets;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CursorHelper;
import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

class DatasetInfoLoader implements Runnable
{
    final OfflineDatasetStore store;
    final String path;
    final HSFDataSet dataset;

    DatasetInfoLoader(OfflineDatasetStore owner, String p_DBPath, HSFDataSet p_dataset)
    {
        store   = owner;
        path    = p_DBPath;
        dataset = p_dataset;
    }

    @Override
    public void run()
    {
        MetaDatabaseHelper dbHelper = MetaDatabaseHelper.getInstance(store.context);
        SQLiteDatabase database     = dbHelper.openDatabase(path);
        Cursor cursor;
        CursorHelper bs;
        long lastUpdated;

        // When the open does not give an open database, the dataset keeps its current values.
        if(database.isOpen())
        {
            database.beginTransaction();
            cursor = database.rawQuery("SELECT * FROM " + "databaseVersion", null);
            bs = new CursorHelper(cursor);
            database.setTransactionSuccessful();
            database.endTransaction();

            // Each row overwrites the id and the time, so when there are several rows the last one
            // wins.
            while(bs.next())
            {
                dataset.setDatasetID(bs.getString("fileID"));

                try
                {
                    // The text is parsed as a long and made non-negative, so "-1500" gives 1500;
                    // any failure, including a missing value, sets the time to 0.
                    lastUpdated = Math.abs(Long.valueOf(Long.parseLong(bs.getString("lastModified"))));
                    dataset.setLastUpdated(lastUpdated);
                }
                catch(Exception ex)
                {
                    dataset.setLastUpdated(0);
                }
            }
        }

        database.close();
    }
}
