package com.zaldalin.hsflibrary.PrivateClasses.core.update;

/**
 * Receives, for each dataset of an update, its stages, its download progress and its outcome.
 */
public interface DatasetUpdateListener {

    void onProgress(float progress, String datasetId);

    /**
     * Called as the dataset reaches each UpdateStatus stage.
     */
    void onStatusChanged(UpdateStatus status, String datasetId);

    void onFinished(boolean success, boolean dsAvailable, String datasetId, Exception e);
}
