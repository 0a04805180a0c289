package com.zaldalin.fac.settings.datasets;

import com.zaldalin.fac.finder.LibraryUnavailableException;
import com.zaldalin.fac.settings.datasets.model.DatasetItem;
import com.zaldalin.fac.settings.datasets.views.BaseDatasetManagementFragment;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetDownloadListener;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DownloadState;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Installs datasets one after the other through the library, so two installs never run at once,
 * and reports each one's progress and outcome to the listener that asked for it.
 */
public class DatasetManager implements DatasetDownloadListener {

    private static DatasetManager instance;

    /**
     * Each install call replaces this with the caller's session, and startNext uses whichever was
     * set last.
     */
    private HSFLibrary library;
    private final LinkedList<DatasetItem> queue = new LinkedList<DatasetItem>();
    /**
     * Runs parallel to queue: the nth listener belongs to the nth queued dataset, so the two are
     * always added and polled together.
     */
    private final LinkedList<DatasetDownloadListener> listeners = new LinkedList<DatasetDownloadListener>();
    /**
     * Null means no download is running, and the next install starts one straight away.
     */
    private DatasetItem current;
    private DatasetDownloadListener currentListener;

    private DatasetManager() {
    }

    public static synchronized DatasetManager getInstance() {
        if (instance == null) {
            instance = new DatasetManager();
        }
        return instance;
    }

    /**
     * Ids of the installed datasets and of those being or waiting to be installed.
     */
    public synchronized Set<String> getInstalledIds() {
        Set<String> ids = new HashSet<String>();
        // Before the first install there is no library yet, so only the current and queued ids can
        // appear.
        if (library != null) {
            for (HSFDataSet set : library.getInstalledDatasets()) {
                ids.add(set.getDatasetID());
            }
        }
        if (current != null) {
            ids.add(current.getDataset().getDatasetID());
        }
        for (DatasetItem item : queue) {
            ids.add(item.getDataset().getDatasetID());
        }
        return ids;
    }

    /**
     * Queues the dataset for download and install; the host gives the library.
     */
    public synchronized void install(DatasetItem dataset, DatasetDownloadListener listener, BaseDatasetManagementFragment host) {
        try {
            library = host.getSession();
        } catch (LibraryUnavailableException e) {
            // If the session fails, the listener hears of the failure at once and nothing is
            // queued.
            dataset.setInProgress(false);
            listener.onFinished(false, dataset.getDataset().getDatasetID(), e);
            return;
        }
        queue.add(dataset);
        listeners.add(listener);
        // A download starts only when none is running; otherwise onFinished starts this one in its
        // turn.
        if (current == null) {
            startNext();
        }
    }

    /**
     * Callers hold the lock. With an empty queue both fields become null, which marks the manager
     * idle.
     */
    private void startNext() {
        current = queue.poll();
        currentListener = listeners.poll();
        if (current != null) {
            library.downloadDataset(current.getDataset(), this);
        }
    }

    private synchronized DatasetDownloadListener listenerFor(String datasetId) {
        // Reports for any dataset other than the current one are dropped.
        if (current != null && current.getDataset().getDatasetID().equals(datasetId)) {
            return currentListener;
        }
        return null;
    }

    @Override
    public void onStateChanged(DownloadState state, String datasetId) {
        DatasetDownloadListener listener = listenerFor(datasetId);
        if (listener != null) {
            listener.onStateChanged(state, datasetId);
        }
    }

    @Override
    public void onProgress(float progress, String datasetId) {
        DatasetDownloadListener listener = listenerFor(datasetId);
        if (listener != null) {
            listener.onProgress(progress, datasetId);
        }
    }

    /**
     * A failure reported with an exception counts as a failure whatever the flag says. Only the
     * first report for the current dataset counts; the next queued dataset starts after it.
     */
    @Override
    public void onFinished(boolean success, String datasetId, Exception e) {
        DatasetDownloadListener listener;
        synchronized (this) {
            listener = listenerFor(datasetId);
            if (listener == null) {
                return;
            }
            // current is non-null here, because listenerFor returned a listener.
            current.setInProgress(false);
            // The next dataset starts before the listener hears the result, so a listener that
            // reloads already sees it as current.
            startNext();
        }
        // The listener is called outside the lock, so its work never runs while other threads wait
        // on the manager.
        listener.onFinished(success && e == null, datasetId, e);
    }
}
