package com.zaldalin.hsflibrary.PublicClasses.ObjectClasses;

/**
 * What the service reports about updates for the installed datasets.
 */
public class HSFUpdateInfo {
    /**
     * Final fields, so a new report needs a new object.
     */
    private final int numberOfUpdatesAvailable;
    /**
     * Kept in megabytes as a double, so a size under 1 MB stays a fraction such as 0.4.
     */
    private final double totalEstimatedDownloadSize;

    /**
     * @param totalEstimatedDownloadSize the estimated size of all updates, in MB
     */
    public HSFUpdateInfo(int numberOfUpdatesAvailable, double totalEstimatedDownloadSize) {
        this.numberOfUpdatesAvailable = numberOfUpdatesAvailable;
        this.totalEstimatedDownloadSize = totalEstimatedDownloadSize;
    }

    public int getNumberOfUpdatesAvailable() { return numberOfUpdatesAvailable; }

    public double getTotalEstimatedDownloadSize() { return totalEstimatedDownloadSize; }
}
