package com.zaldalin.hsflibrary.PublicClasses.listeners;

/**
 * Receives the progress and the outcome of a dataset download started by HSFLibrary.downloadDataset.
 */
public interface DatasetDownloadListener {

    void onStateChanged(DownloadState state, String datasetId);

    /**
     * The datasetId on every call lets one listener follow several downloads.
     */
    void onProgress(float progress, String datasetId);

    void onFinished(boolean success, String datasetId, Exception e);
}
