/*
 * Applies a downloaded update's added, changed and removed records to the dataset database at
 * datasetPath on a background thread, then stamps its lastModified value. The owning installer
 * supplies the record arrays, timestamp and listener, and the outcome goes back through two flags
 * the caller reads after the task ends. If applying the delta throws,
 * DatasetInstaller.installDataset is run on the same path and the listener is told whether that
 * worked.
 */
package com.zaldalin.hsflibrary.PrivateClasses.update.install;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CompletionFlag;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.database.DatasetInstaller;
import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PrivateClasses.sitedata.SiteAccessor;
import com.zaldalin.hsflibrary.PublicClasses.InstallMessage;

/**
 * Task to install update data into the database of the installed dataset
 */
class DatabaseInstallTask implements Runnable {

    final DatasetUpdateInstaller installer;
    final String datasetPath;
    final CompletionFlag successFlag;
    final CompletionFlag failureFlag;

    DatabaseInstallTask(final DatasetUpdateInstaller installer, final String datasetPath, final CompletionFlag successFlag, final CompletionFlag failureFlag) {
        this.installer = installer;
        this.datasetPath = datasetPath;
        this.successFlag = successFlag;
        this.failureFlag = failureFlag;
    }

    @Override
    public void run() {
        try {
            SiteAccessor sa = new SiteAccessor();
            MetaDatabaseHelper mdbh = MetaDatabaseHelper.getInstance(installer.context);
            SQLiteDatabase db = mdbh.openDatabase(datasetPath);
            int affected = 1;

            boolean success = sa.applyDeltaUpdate(db, installer.getAddedRecords(),
                    installer.getPendingUpdates(), installer.getRemovedRecords());

            // A false result without an exception sets neither flag, so the caller sees both false
            // and reports the failure itself.
            if (success) {
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("lastModified", installer.getLastModified());
                // With a null where-clause every row of databaseVersion is updated; if the table
                // has no rows, affected is 0, the transaction is not marked successful and nothing
                // is committed.
                affected = db.update("databaseVersion", cv, null, null);

                if (affected >= 1) {
                    db.setTransactionSuccessful();
                }

                db.endTransaction();
                db.close();

                // The caller installs the dataset only when this is true and failureFlag is still
                // false.
                successFlag.setValue(affected >= 1);
            }
        } catch(InternalException ie) {
            try {
                if (DatasetInstaller.installDataset(datasetPath, installer.context)) {
                    installer.getUpdateListener().onFinished(false, false, installer.datasetId,
                            new InstallMessage("Updates failed to install at the database layer, changes were rolled back"));

                    failureFlag.setValue(true);
                } else {
                    // Makes a false return from installDataset take the same path as an exception
                    // from it.
                    throw new InternalException(ErrorCode.NO_INTERNAL_ERROR, "null");
                }

            } catch (InternalException ie2) {
                // re-installing the dataset failed as well
                installer.getUpdateListener().onFinished(false, false, installer.datasetId,
                        new InstallMessage("Updates failed to install at the database layer, changes could not be rolled back, must re-install"));

                // Set in this branch too so the caller does not send a second onFinished.
                failureFlag.setValue(true);
            }
        }
    }
}
