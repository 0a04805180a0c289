package com.zaldalin.hsflibrary.PrivateClasses.datasets;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.threading.BackgroundExecutor;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * The library's folders, and the datasets installed in them: the meta database and every
 * "<name>.sqlite" dataset live in the installed directory.
 */
public class OfflineDatasetStore {
    private static final String META_FILE = "metadata.sqlite";
    final Context context;

    public OfflineDatasetStore(Context context) {
        this.context = context;
    }

    private String directory(String name) {
        // Every folder sits under "hsf/" in the app's private files directory.
        File dir = new File(context.getFilesDir(), "hsf/" + name);
        // Called on every lookup; mkdirs leaves an existing folder as it is.
        dir.mkdirs();
        // Ends in a slash so callers can append a file name, e.g. ".../hsf/download/" +
        // "x.sqlite".
        return dir.getAbsolutePath() + "/";
    }

    public String getInstalledDirectory() { return directory("installed"); }

    public String getTempDirectory() { return directory("temp"); }

    public String getMetadataDirectory() { return directory("metadata"); }

    public String getDatabaseDirectory() { return directory("database"); }

    public String getDownloadDirectory() { return directory("download"); }

    /**
     * Full paths of the ".sqlite" files in the installed directory, the meta database included.
     */
    public List<String> getDatabaseFiles() {
        ArrayList<String> files = new ArrayList<String>();
        File[] found = new File(getInstalledDirectory()).listFiles();
        // listFiles returns null when the folder cannot be listed; the result is then an empty
        // list.
        if (found != null) {
            // Sorted by path, so files come back in the same order on each call.
            Arrays.sort(found);
            for (File file : found) {
                if (file.isFile() && file.getName().endsWith(".sqlite")) {
                    files.add(file.getAbsolutePath());
                }
            }
        }
        return files;
    }

    /**
     * The installed datasets, the meta database left out, each read from its databaseVersion row.
     */
    public ArrayList<HSFDataSet> getDatasets() {
        ArrayList<HSFDataSet> datasets = new ArrayList<HSFDataSet>();
        for (String path : getDatabaseFiles()) {
            // The meta database shares this folder and is skipped by its file name.
            if (path.endsWith("/" + META_FILE)) {
                continue;
            }
            File file = new File(path);
            HSFDataSet dataset = new HSFDataSet();
            dataset.setInstalledPath(path);
            dataset.setFileName(file.getName());
            dataset.setFileSize(file.length());
            // Each load runs on the background executor, but this thread waits for it before the
            // next, so loads run one at a time.
            waitFor(BackgroundExecutor.getInstance().submit(new DatasetListLoader(this, path, dataset, datasets)));
        }
        return datasets;
    }

    public HSFDataSet getMetaDataset() {
        String path = getInstalledDirectory().concat(META_FILE);
        HSFDataSet dataset = new HSFDataSet();
        dataset.setInstalledPath(path);
        dataset.setFileName(META_FILE);
        dataset.setFileSize(new File(path).length());
        dataset.setIsMetaDataset(true);
        waitFor(BackgroundExecutor.getInstance().submit(new DatasetInfoLoader(this, path, dataset)));
        return dataset;
    }

    /**
     * Blocks until the task ends; interruption or a failure in the task is printed, and the caller
     * goes on with whatever the task filled in.
     */
    private static void waitFor(Future<?> future) {
        try {
            future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }
}
