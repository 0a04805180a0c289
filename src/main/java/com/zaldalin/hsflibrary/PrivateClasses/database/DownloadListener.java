package com.zaldalin.hsflibrary.PrivateClasses.database;

/**
 * Receives the progress and outcome of a dataset file download.
 */
public interface DownloadListener {

    void onDownloadProgress(float progress, String datasetId);

    /**
     * downloadedPath is the full path of the written file.
     */
    void onDownloadFinished(String downloadedPath, String datasetId);

    void onDownloadFailed(Exception e, String datasetId);
}
