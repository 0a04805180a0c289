package com.zaldalin.fac.settings.datasets.model;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

/**
 * One row of the dataset management list: a section header, or a dataset with its install state
 * and download progress (0 to 100, or INSTALLING_PROGRESS once the download is done).
 */
public class DatasetItem {

    /**
     * Negative so it cannot be taken for a download percentage, which runs from 0 to 100.
     */
    public static final int INSTALLING_PROGRESS = -1;

    private final DatasetItemType type;
    private final String headerTitle;
    private final HSFDataSet dataset;
    /**
     * Fixed at construction, so a finished install shows only once the list is rebuilt.
     */
    private final boolean installed;
    private boolean inProgress;
    private int progress;

    /**
     * Header rows have no dataset and getDataset returns null, so callers check the type first.
     */
    public DatasetItem(String headerTitle) {
        this.type = DatasetItemType.HEADER;
        this.headerTitle = headerTitle;
        this.dataset = null;
        this.installed = false;
    }

    public DatasetItem(HSFDataSet dataset, boolean installed) {
        this.type = DatasetItemType.DATASET;
        this.headerTitle = null;
        this.dataset = dataset;
        this.installed = installed;
    }

    public DatasetItemType getType() {
        return type;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public HSFDataSet getDataset() {
        return dataset;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
