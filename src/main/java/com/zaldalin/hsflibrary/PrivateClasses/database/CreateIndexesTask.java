package com.zaldalin.hsflibrary.PrivateClasses.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CompletionFlag;

/**
 * Install step 4: indexes the columns the area and type searches filter on.
 */
class CreateIndexesTask implements Runnable {

    final SQLiteDatabase dataset;
    final CompletionFlag flag;

    CreateIndexesTask(SQLiteDatabase dataset, CompletionFlag flag) {
        this.dataset = dataset;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            // IF NOT EXISTS lets this step run again on a dataset that already has the indexes.
            dataset.execSQL("CREATE INDEX IF NOT EXISTS sites_latitude_longitude ON sites (latitude, longitude)");
            dataset.execSQL("CREATE INDEX IF NOT EXISTS sites_site_type ON sites (siteTypeUID)");
            // Set only after both indexes exist; if the first fails, the second is not attempted.
            flag.set(true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
