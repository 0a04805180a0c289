package com.zaldalin.hsflibrary.PrivateClasses.core.update;

/**
 * Stage a dataset has reached in an update.
 */
public enum UpdateStatus {
    /**
     * Listed in the order of the stages: request, download, install.
     */
    DSRequestingUpdates,
    DSDownloadingUpdates,
    DSInstallingUpdates
}
