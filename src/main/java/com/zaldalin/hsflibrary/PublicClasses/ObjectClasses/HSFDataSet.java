package com.zaldalin.hsflibrary.PublicClasses.ObjectClasses;

/**
 * A dataset file: one on offer by the service, or one installed on the device.
 */
public class HSFDataSet {
    /** Stored as the last updated time when a dataset's databaseVersion row cannot be read. */
    public static final long LAST_UPDATED_MALFORMED_VALUE = -1;

    private String datasetID;
    private String title;
    private String subtitle;
    /**
     * Stays null until set. Callers must not assume every dataset has a path.
     */
    private String installedPath;
    private long fileSize;
    private long transferSize;
    private String fileName;
    /**
     * Holds LAST_UPDATED_MALFORMED_VALUE (-1) when the version row could not be read. Check for it
     * before reading this as a time.
     */
    private long lastUpdated;
    private boolean isMetaDataset;

    public String getDatasetID() { return datasetID; }

    public void setDatasetID(String datasetID) { this.datasetID = datasetID; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSubtitle() { return subtitle; }

    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    public String getInstalledPath() { return installedPath; }

    public void setInstalledPath(String installedPath) { this.installedPath = installedPath; }

    public long getFileSize() { return fileSize; }

    public void setFileSize(long fileSize) { this.fileSize = fileSize; }

    public long getTransferSize() { return transferSize; }

    public void setTransferSize(long transferSize) { this.transferSize = transferSize; }

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public long getLastUpdated() { return lastUpdated; }

    public void setLastUpdated(long lastUpdated) { this.lastUpdated = lastUpdated; }

    /**
     * Named getIsMetaDataset, so bean-style tools see a property called "isMetaDataset", not
     * "metaDataset".
     */
    public boolean getIsMetaDataset() { return isMetaDataset; }

    public void setIsMetaDataset(boolean isMetaDataset) { this.isMetaDataset = isMetaDataset; }
}
