package com.zaldalin.hsflibrary.PrivateClasses.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CompletionFlag;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.FileUtils;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.OfflineDatasetStore;
import com.zaldalin.hsflibrary.PrivateClasses.threading.BackgroundExecutor;
import com.zaldalin.hsflibrary.PublicClasses.MissingInstalledPathException;

/**
 * Used to install and remove datasets
 */
public class DatasetInstaller {

    /**
     * Executes a series of installation steps on the dataset file and moves it to the installed directory
     *
     * @param datasetPath
     * @param context
     * @return true if successful
     */
    public static boolean installDataset(String datasetPath, Context context) throws InternalException{

        // extract the filename - this will create db and meta db file names
        String[] split = datasetPath.split("/");
        // The base name is the text before the first "." in the last path segment, e.g.
        // "a/uk.sqlite" gives "uk" and the temp file "uk_meta.sqlite".
        String filename = split[split.length - 1];
        filename = filename.substring(0, filename.indexOf("."));

        String metafileName = filename.concat("_meta.sqlite");

        // point to main database
        String mainDatabasePath = MetaDatabaseHelper.getInstance(context).getMetaPath();

        // create a temporary file in the local directory
        String tempMetaPath = new OfflineDatasetStore(context).getTempDirectory().concat(metafileName);

        // if the file is already found for whatever reason, delete it
        File tempMetaDb = new File(tempMetaPath);
        if (tempMetaDb.exists()) {
            // Any leftover temp file from an earlier run is removed, so the copy below starts from
            // the current metadata database.
            tempMetaDb.delete();
        }

        try {
            // copy main database to the temporary file
            FileUtils.copyFile(new File(mainDatabasePath), tempMetaDb);
        } catch (IOException e) {
            throw new InternalException(ErrorCode.DATASET_INSTALLATION_ERROR, "Dataset Installation Failed: Could not create temporary meta database file");
        }

        // Steps 1 to 4 run on this one connection, through a dedicated executor, and must stay in
        // this order.
        SQLiteDatabase dataset = MetaDatabaseHelper.getInstance(context).openDatabase(datasetPath);
        ExecutorService executor = BackgroundExecutor.getInstance().createExecutor();

        //
        // Step #1 - Attach temporary meta database
        //
        if (!attachTempMeta(tempMetaPath, dataset, context, executor)) {
            // Early failures throw without closing the dataset connection, shutting down the
            // executor, or deleting the temp file.
            throw new InternalException(ErrorCode.DATASET_INSTALLATION_ERROR, "Dataset Installation Failed: Could not attach to temporary meta database file");
        }

        //
        // Step #2 - Truncate VIRTUAL_SITES
        //
        if (!emptyVirtualSites(dataset, executor)) {
            throw new InternalException(ErrorCode.DATASET_INSTALLATION_ERROR, "Dataset Installation Failed: Could not empty virtual sites table");
        }

        //
        // Step #3 - Recreate VIRTUAL_SITES
        //
        if (!populateVirtualSites(dataset, executor)) {
            throw new InternalException(ErrorCode.DATASET_INSTALLATION_ERROR, "Dataset Installation Failed: Could not populate virtual sites table");
        }

        //
        // Step #4 - Create Indexes
        //
        if (!createIndexes(dataset, executor)) {
            throw new InternalException(ErrorCode.DATASET_INSTALLATION_ERROR, "Dataset Installation Failed: Could not create indexes");
        }

        //
        // Step #5 - close connection and shut down executor
        //
        dataset.close();
        executor.shutdown();

        //
        // Step #6 - Delete the temporary meta database file
        //
        if (!tempMetaDb.delete()) {
            throw new InternalException(ErrorCode.DATASET_INSTALLATION_ERROR, "Dataset Installation Failed: Could not delete temporary meta database file");
        }

        //
        // Step #7 - post processed dataset file to the installed directory
        //
        String filePath = split[split.length - 1];
        String target = new OfflineDatasetStore(context).getInstalledDirectory().concat(filePath);

        // if the target file exists, delete it
        File targetFile = new File(target);
        if (targetFile.exists()) {
            targetFile.delete();
        }

        // move the file to the installed directory
        File datasetFile = new File(datasetPath);
        // If the rename fails, for example across filesystems, the processed file stays at its
        // original path.
        if (!datasetFile.renameTo(targetFile)) {
            throw new InternalException(ErrorCode.DATASET_INSTALLATION_ERROR, "Dataset Installation Failed: Could not move processed dataset file to installed directory");
        }

        //
        // Step #8 - reconnect all databases to main database
        //
        boolean attached;
        try {
            // All installed datasets, including this one, are reattached, which also closes the
            // helper's previous connection.
            attached = MetaDatabaseHelper.getInstance(context).attachDatasets();
        } catch(InternalException ie) {
            ie.printStackTrace();
            throw new InternalException(ErrorCode.DATASET_INSTALLATION_ERROR, "Dataset Installation Failed: Could not create reattach databases to main meta database");
        }
        if (!attached) {
            throw new InternalException(ErrorCode.DATASET_INSTALLATION_ERROR, "Dataset Installation Failed: Could not create reattach databases to main meta database");
        }

        return true;
    }
    /**
     * Attach new temporary meta database.
     *
     * @param path
     * @param dataset
     * @param context
     * @param executor
     * @return
     */
    private static boolean attachTempMeta(String path, SQLiteDatabase dataset, Context context, ExecutorService executor) {

        CompletionFlag flag = new CompletionFlag();
        java.util.concurrent.Future f = executor.submit(new AttachTempMetaTask(path, dataset, flag));

        try {
            // Interruption and task exceptions are swallowed; success depends only on whether the
            // task set the flag.
            f.get();
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        }

        return flag.get();

    }


    /**
     * Truncate the dataset's virtual table.
     *
     * @param dataset
     * @return
     */
    private static boolean emptyVirtualSites(SQLiteDatabase dataset, ExecutorService executor) {

        CompletionFlag flag = new CompletionFlag();
        java.util.concurrent.Future f = executor.submit(new EmptyVirtualSitesTask(dataset, flag));

        try {
            f.get();
        } catch (InterruptedException ie) {
        } catch (ExecutionException ee) {
        }

        return flag.get();
    }

    /**
     * Populate the dataset's virtual tables.
     *
     * @param dataset
     * @return
     */
    private static boolean populateVirtualSites(SQLiteDatabase dataset, ExecutorService executor) {

        CompletionFlag flag = new CompletionFlag();
        java.util.concurrent.Future f = executor.submit(new PopulateVirtualSitesTask(dataset, flag));

        try {
            f.get();
        } catch (InterruptedException ie) {
        } catch (ExecutionException ee) {
        }

        return flag.get();
    }

    /**
     * Create the dataset's indexes.
     *
     * @param dataset
     * @return
     */
    private static boolean createIndexes(SQLiteDatabase dataset, ExecutorService executor) {

        CompletionFlag flag = new CompletionFlag();
        java.util.concurrent.Future f = executor.submit(new CreateIndexesTask(dataset, flag));

        try {
            f.get();
        } catch (InterruptedException ie) {
        } catch (ExecutionException ee) {
        }

        return flag.get();
    }

    /**
     * Remove a dataset from the meta database.
     *
     * @param datasetPath
     * @return
     */
    public static boolean removeDataset(String datasetPath, Context context) throws MissingInstalledPathException {

        //
        // Step #1 - Delete the installed dataset file
        //
        CompletionFlag flag = new CompletionFlag(false);

        Future future = BackgroundExecutor.getInstance().submit(new RemoveDatasetTask(datasetPath, flag));

        try {
            future.get();
        } catch (InterruptedException ie) {
        } catch (ExecutionException ee) {
        }

        // When the file is not removed, the method returns false and nothing is reattached.
        if (flag.get()) {

            try {
                if (MetaDatabaseHelper.getInstance(context).attachDatasets()) {
                    return true;
                }
            } catch (InternalException e) {
                // At this point the file is already deleted, so the exception reports a partial
                // result, not a rollback.
                throw new MissingInstalledPathException("Dataset file was removed, but remaining datasets could not be re-attached to the main database");
            }
        }

        return false;
    }
}
