package com.zaldalin.hsflibrary.PrivateClasses.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;

/**
 * Attaches the given dataset files to the main meta database
 */
class DatasetAttacher implements Runnable {

    final List datasets;
    final MetaDatabaseHelper helper;

    /**
     * Initializes the DatasetAttacher with the datasets that will be attached
     *
     * @param helper
     * @param datasets
     */
    DatasetAttacher(MetaDatabaseHelper helper, List datasets) {
        this.helper = helper;
        this.datasets = datasets;
    }

    @Override
    public void run() {

        // get main connection
        SQLiteDatabase db = helper.openMetaDatabase();

        if (db.isOpen()) {
            // A fresh list replaces the old one, so names from an earlier attach never linger.
            helper.attachedDatasets = new ArrayList<String>();
            // iteratively attach databases
            for (Object data : datasets) {
                String path = (String) data;
                String datasetName = helper.getDatasetName(path);
                // sqlite doesn't like hyphens
                datasetName = datasetName.replaceAll("-", "_");
                // The path and name are concatenated into the SQL, so a path containing "'" breaks
                // the statement.
                String sql = "ATTACH DATABASE '" + path + "' as " + datasetName;

                // connect main connection to current dataset
                try {
                    db.execSQL(sql);
                    // Only datasets that attached successfully are recorded, and a failure does
                    // not stop the rest of the loop.
                    helper.attachedDatasets.add(datasetName);
                } catch (SQLException sqle) {
                    helper.lastError = new InternalException(ErrorCode.DATASET_ATTACH_ERROR, "Dataset '" + datasetName + "' could not be attached to the main database.");
                }
            }
            // The connection is published even if some datasets failed to attach.
            helper.database = db;
        } else {
            helper.lastError = new InternalException(ErrorCode.META_DATABASE_ACCESS_ERROR, "Meta Database could not be opened");
        }
    }
}
