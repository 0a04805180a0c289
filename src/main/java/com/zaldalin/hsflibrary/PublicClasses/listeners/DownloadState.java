package com.zaldalin.hsflibrary.PublicClasses.listeners;

/**
 * Stage a dataset download has reached.
 */
public enum DownloadState {
    /**
     * Only two stages. A download's end is reported through onFinished instead.
     */
    DSDownloading,
    DSInstalling
}
