package com.zaldalin.hsflibrary.PrivateClasses.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CompletionFlag;

/**
 * Install step 1: attaches the temporary copy of the meta database to the dataset as "meta".
 */
class AttachTempMetaTask implements Runnable {

    final String path;
    final SQLiteDatabase dataset;
    final CompletionFlag flag;

    AttachTempMetaTask(String path, SQLiteDatabase dataset, CompletionFlag flag) {
        this.path = path;
        this.dataset = dataset;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            // The path is bound as a parameter, so it needs no quoting; later steps reach its
            // tables as meta.<table>.
            dataset.execSQL("ATTACH DATABASE ? AS meta", new Object[] {path});
            // Set only when the attach succeeded; a failure is only printed.
            flag.set(true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
