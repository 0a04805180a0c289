package com.zaldalin.hsflibrary.PrivateClasses.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.OfflineDatasetStore;
import com.zaldalin.hsflibrary.PrivateClasses.threading.BackgroundExecutor;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.StringUtils;

public class MetaDatabaseHelper extends SQLiteOpenHelper {

    private static final String DBNAME = "metadata.sqlite";
    /**
     * One helper is shared by the whole process, and getInstance creates it once, in a
     * synchronized block.
     */
    private static MetaDatabaseHelper instance;

    /**
     * This field is set by DatasetAttacher on a background thread and then read by callers; it is
     * null until attachDatasets has run.
     */
    SQLiteDatabase database;

    /**
     * This field is written by DatasetAttacher and checked by attachDatasets after the task
     * completes, so it must be cleared before every run.
     */
    InternalException lastError = null;
    List<String> attachedDatasets;
    private Context context;

    MetaDatabaseHelper(Context context, String packageName) {
        super(context, DBNAME, null, 1);
        this.context = context;
        attachedDatasets = new ArrayList<String>();
    }

    /**
     * Return a singleton instance of the helper class. This class is thread safe.
     *
     * @param context
     * @return
     */
    public static synchronized MetaDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            String packageName = context.getPackageName();
            instance = new MetaDatabaseHelper(context, packageName);
        }
        return instance;
    }

    /**
     * Returns the name of the dataset from the full file path
     *
     * @param path
     * @return
     */
    final String getDatasetName(String path) {

        String[] split = path.split("/");
        String filename = split[split.length - 1];
        // The name ends at the first ".", e.g. "/x/uk-sites.v2.sqlite" gives "uk-sites"; a
        // filename with no "." throws.
        return filename.substring(0, filename.indexOf("."));
    }

    /**
     * opens a connection to the given database path without localized collators
     *
     * @param path
     * @return
     */
    public SQLiteDatabase openDatabase(String path) {
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * Check to see if the metadata.sqlite database exists at the designated path and if not then it is imported from assets
     */
    public boolean installMetadataFile() throws InternalException{

        String dbFile = getMetaPath();
        File foo = new File(dbFile);

        // The database is copied from assets only when the file is missing, so an existing file is
        // never replaced.
        if (!foo.exists()) {
            try {
                // open the source db as a stream
                InputStream input = context.getAssets().open(DBNAME);
                OutputStream output = new FileOutputStream(dbFile);

                // transfer bytes from the inputfile to the outputfile
                byte[] buffer = new byte[1024];
                int length;
                // The copy goes in 1024-byte chunks until read returns a value that is not
                // positive.
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }

                // Close the streams
                output.flush();
                output.close();
                input.close();


            } catch (IOException io) {
                throw new InternalException(ErrorCode.META_DATABASE_INSTALL_ERROR, "Meta Database could not be installed");
            }
        }

        return true;
    }

    public List<String> getAttachedDatasets() {
        return attachedDatasets;
    }

    /**
     * Returns an open connection to the main database
     *
     * @return
     */
    public SQLiteDatabase openMetaDatabase() {
        return SQLiteDatabase.openDatabase(getMetaPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * returns the full path to meta database file
     *
     * @return
     */
    public String getMetaPath() {

        return new OfflineDatasetStore(context).getInstalledDirectory().concat(DBNAME);
    }


    /**
     * Attaches all of the datasets to the main meta database
     *
     * @return true if successful
     */
    public boolean attachDatasets() throws InternalException{

        List<String> datasets = new OfflineDatasetStore(context).getDatabaseFiles();
        // remove the main metadata file from the list
        String metadataFile = null;
        for (String dataset : datasets) {
            if (dataset.endsWith(DBNAME)) {
                metadataFile = dataset;
                break;
            }
        }
        // If no metadata file is found, the removal does nothing and the empty-name check below
        // throws.
        datasets.remove(metadataFile);

        // validate existence of meta database
        if (StringUtils.isEmpty(metadataFile)) {
            throw new InternalException(ErrorCode.META_DATABASE_NOT_FOUND, "Meta Database file was not found at path");
        }

        // The old connection is closed before reattaching, and while the attach runs, getDatabase
        // returns null.
        if (database != null) {
            database.close();
            this.database = null;
        }

        lastError = null;

        Future future = BackgroundExecutor.getInstance().submit(new DatasetAttacher(this, datasets));
        try {
            // Interruption or a failure of the task makes this method return false.
            future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } catch (ExecutionException e) {
            return false;
        }

        // The task keeps only the last attach failure, so if several datasets fail, only the last
        // one is reported.
        if (lastError != null) {
            throw lastError;
        }

        return true;
    }

    @Override
    protected void finalize() throws Throwable {

        // This throws a NullPointerException if attachDatasets never set a database.
        database.close();
        database = null;

        super.finalize();
    }

    /**
     * Checks to see if the meta database contains any datasets
     *
     * @return
     */
    public boolean hasDatasets() {

        String metadataFile = null;

        List<String> datasets = new OfflineDatasetStore(context).getDatabaseFiles();

        // remove the main metadata file from the list
        for (String dataset : datasets) {
            if (dataset.endsWith(DBNAME)) {
                metadataFile = dataset;
                break;
            }
        }

        // Unlike attachDatasets, a missing metadata file is allowed here, and any remaining files
        // count as datasets.
        if (metadataFile != null) {
            datasets.remove(metadataFile);
        }

        return datasets.size() > 0;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
