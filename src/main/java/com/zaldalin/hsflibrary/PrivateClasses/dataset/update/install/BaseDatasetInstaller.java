package com.zaldalin.hsflibrary.PrivateClasses.dataset.update.install;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.core.update.DatasetUpdateListener;

/**
 * What one dataset's update installer is told by the updater; start runs installUpdates on a
 * thread of its own.
 */
public abstract class BaseDatasetInstaller {

    public final Context context;
    public String datasetId;
    private DatasetUpdateListener listener;
    private int lastUpdated;
    private int resultCount;

    public BaseDatasetInstaller(Context context) {
        this.context = context;
    }

    public void setListener(DatasetUpdateListener listener) {
        this.listener = listener;
    }

    public DatasetUpdateListener getUpdateListener() {
        return listener;
    }

    public void setDatasetId(String datasetId) {
        this.datasetId = datasetId;
    }

    public String getDatasetId() {
        return datasetId;
    }

    /**
     * The dataset's new last-modified time, as the service reported it.
     */
    public void setLastUpdated(int lastUpdated) {
        // Kept as an int and returned by getLastModified.
        this.lastUpdated = lastUpdated;
    }

    public int getLastModified() {
        return lastUpdated;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public void start() {
        // Each call starts a new thread, so calling start twice runs installUpdates twice at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                installUpdates();
            }
        }).start();
    }

    /**
     * Runs on the thread start creates, not on the caller's.
     */
    public abstract void installUpdates();
}
