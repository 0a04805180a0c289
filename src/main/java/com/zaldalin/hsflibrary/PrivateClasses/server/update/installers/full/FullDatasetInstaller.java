package com.zaldalin.hsflibrary.PrivateClasses.server.update.installers.full;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.core.update.UpdateStatus;
import com.zaldalin.hsflibrary.PrivateClasses.database.DatasetDownloader;
import com.zaldalin.hsflibrary.PrivateClasses.database.DatasetInstaller;
import com.zaldalin.hsflibrary.PrivateClasses.database.DownloadListener;
import com.zaldalin.hsflibrary.PrivateClasses.dataset.update.install.BaseDatasetInstaller;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.OfflineDatasetStore;
import com.zaldalin.hsflibrary.PublicClasses.InstallMessage;

import java.io.IOException;

/**
 * Full update: downloads the new dataset file the service named and installs it in place of the
 * old one.
 */
public class FullDatasetInstaller extends BaseDatasetInstaller {

    /**
     * All four values must be set before installUpdates runs.
     */
    private String fileName;
    private long fileSize;
    private int transferSize;
    private String url;

    public FullDatasetInstaller(Context context) {
        super(context);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setTransferSize(int transferSize) {
        this.transferSize = transferSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Each run ends in exactly one onFinished call: a failed download, a failed install, or
     * success. An install that throws InternalException is reported like one that returns false.
     */
    @Override
    public void installUpdates() {
        getUpdateListener().onStatusChanged(UpdateStatus.DSDownloadingUpdates, getDatasetId());
        // The directory string and file name are joined with no separator added between them.
        String path = new OfflineDatasetStore(context).getDownloadDirectory().concat(fileName);
        if (!download(path)) {
            getUpdateListener().onFinished(false, false, getDatasetId(), new InstallMessage("Update file could not be downloaded"));
            return;
        }
        getUpdateListener().onStatusChanged(UpdateStatus.DSInstallingUpdates, getDatasetId());
        try {
            if (DatasetInstaller.installDataset(path, context)) {
                getUpdateListener().onFinished(true, true, getDatasetId(), null);
                return;
            }
        } catch (InternalException e) {
            e.printStackTrace();
        }
        getUpdateListener().onFinished(false, false, getDatasetId(), new InstallMessage("Update file was downloaded but could not be installed"));
    }

    /**
     * Success means only that fetch returned without IOException. The finished and failed
     * callbacks do nothing, and other exceptions are not caught here.
     */
    private boolean download(String path) {
        try {
            DatasetDownloader.fetch(url, path, fileSize, getDatasetId(), new DownloadListener() {
                @Override
                public void onDownloadProgress(float progress, String datasetId) {
                    // Progress is passed straight through to the update listener, with the dataset
                    // id fetch reports.
                    getUpdateListener().onProgress(progress, datasetId);
                }

                @Override
                public void onDownloadFinished(String downloadedPath, String datasetId) {
                }

                @Override
                public void onDownloadFailed(Exception e, String datasetId) {
                }
            });
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
