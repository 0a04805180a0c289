/*
 * Reads a dataset database's databaseVersion row into the given HSFDataSet, then appends that
 * dataset to a list shared with the caller. Unlike DatasetInfoLoader it opens no transaction, and
 * unparsable time text is marked with HSFDataSet.LAST_UPDATED_MALFORMED_VALUE rather than 0.
 */
package com.zaldalin.hsflibrary.PrivateClasses.datasets;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CursorHelper;
import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.util.ArrayList;

class DatasetListLoader implements Runnable
{
    final OfflineDatasetStore store;
    final String path;
    final HSFDataSet dataset;
    final ArrayList datasets;

    DatasetListLoader(OfflineDatasetStore owner, String p_DBPath, HSFDataSet p_dataset, ArrayList p_datasets)
    {
        store    = owner;
        path     = p_DBPath;
        dataset  = p_dataset;
        datasets = p_datasets;
    }

    @Override
    public void run()
    {
        MetaDatabaseHelper dbHelper = MetaDatabaseHelper.getInstance(store.context);
        SQLiteDatabase database     = dbHelper.openDatabase(path);
        Cursor cursor;
        CursorHelper bs;
        long lastUpdated;

        if(database.isOpen())
        {
            cursor = database.rawQuery("SELECT * FROM " + "databaseVersion", null);
            bs = new CursorHelper(cursor);

            // When there are several rows, the last row's id and time are the ones kept.
            while(bs.next())
            {
                dataset.setDatasetID(bs.getString("fileID"));

                try
                {
                    lastUpdated = Math.abs(Long.valueOf(Long.parseLong(bs.getString("lastModified"))));
                    dataset.setLastUpdated(lastUpdated);
                }
                catch(NumberFormatException nfe)
                {
                    dataset.setLastUpdated(HSFDataSet.LAST_UPDATED_MALFORMED_VALUE);
                }
            }
        }

        database.close();
        // The dataset is added after close even when the database was not open, so each run adds
        // exactly one entry.
        datasets.add(dataset);
    }
}
