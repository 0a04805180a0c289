package com.zaldalin.hsflibrary.PrivateClasses.server.update.installers.full;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.core.update.UpdateStatus;
import com.zaldalin.hsflibrary.PrivateClasses.database.DatasetInstaller;
import com.zaldalin.hsflibrary.PrivateClasses.dataset.update.install.BaseDatasetInstaller;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.OfflineDatasetStore;
import com.zaldalin.hsflibrary.PublicClasses.InstallMessage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Full update: downloads the new dataset file the service named and installs it in place of the
 * old one.
 */
public class FullDatasetInstaller extends BaseDatasetInstaller {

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

    @Override
    public void installUpdates() {
        getUpdateListener().onStatusChanged(UpdateStatus.DSDownloadingUpdates, getDatasetId());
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

    private boolean download(String path) {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpGet request = new HttpGet(url);
            request.addHeader("Accept-Encoding", "gzip");
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() != 200 || response.getEntity() == null) {
                return false;
            }
            InputStream input = response.getEntity().getContent();
            Header encoding = response.getFirstHeader("Content-Encoding");
            if (encoding != null && encoding.getValue().equalsIgnoreCase("gzip")) {
                input = new GZIPInputStream(input);
            }
            OutputStream output = new FileOutputStream(path);
            try {
                byte[] buffer = new byte[8192];
                long written = 0;
                int length;
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                    written += length;
                    if (fileSize > 0) {
                        getUpdateListener().onProgress(Math.min(1f, (float) written / fileSize), getDatasetId());
                    }
                }
            } finally {
                output.close();
                input.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
