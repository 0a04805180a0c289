package com.zaldalin.hsflibrary.PrivateClasses.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CompletionFlag;

/**
 * Install step 2: empties the dataset's full-text table.
 */
class EmptyVirtualSitesTask implements Runnable {

    final SQLiteDatabase dataset;
    final CompletionFlag flag;

    EmptyVirtualSitesTask(SQLiteDatabase dataset, CompletionFlag flag) {
        this.dataset = dataset;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            // Emptied before step 3 refills it, so old rows do not stay beside the new ones.
            dataset.execSQL("DELETE FROM virtualSites");
            // Set only when the delete succeeded.
            flag.set(true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
