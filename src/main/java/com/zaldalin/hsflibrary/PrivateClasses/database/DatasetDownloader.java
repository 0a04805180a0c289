package com.zaldalin.hsflibrary.PrivateClasses.database;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.datasets.OfflineDatasetStore;
import com.zaldalin.hsflibrary.PrivateClasses.server.config.ServerUrls;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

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
 * Downloads a dataset file, served gzip-encoded, into the download directory on the calling
 * thread, and reports progress and outcome to the listener.
 */
public class DatasetDownloader {

    private final Context context;

    public DatasetDownloader(Context context) {
        this.context = context;
    }

    public void download(HSFDataSet dataset, DownloadListener listener) {
        // The file takes the dataset's file name, in the download directory.
        String path = new OfflineDatasetStore(context).getDownloadDirectory().concat(dataset.getFileName());
        try {
            fetch(ServerUrls.getDatasetUrl(dataset.getFileName()), path, dataset.getFileSize(), dataset.getDatasetID(), listener);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onDownloadFailed(e, dataset.getDatasetID());
            return;
        }
        // Reached only when fetch returned without an IOException; a failure reports
        // onDownloadFailed instead, and nothing more.
        listener.onDownloadFinished(path, dataset.getDatasetID());
    }

    /**
     * Fetches url (gzip accepted) into path; with a known fileSize it reports progress to the
     * listener's onDownloadProgress only.
     */
    public static void fetch(String url, String path, long fileSize, String datasetId, DownloadListener listener) throws IOException {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpGet request = new HttpGet(url);
            request.addHeader("Accept-Encoding", "gzip");
            HttpResponse response = client.execute(request);
            // Anything but 200, or a reply without a body, fails before the target file is opened.
            if (response.getStatusLine().getStatusCode() != 200 || response.getEntity() == null) {
                throw new IOException("Dataset download failed with status " + response.getStatusLine().getStatusCode());
            }
            InputStream input = response.getEntity().getContent();
            Header encoding = response.getFirstHeader("Content-Encoding");
            // Unzips only when the server says it used gzip; a plain reply is copied as it is.
            if (encoding != null && encoding.getValue().equalsIgnoreCase("gzip")) {
                input = new GZIPInputStream(input);
            }
            // FileOutputStream replaces any earlier file at path.
            OutputStream output = new FileOutputStream(path);
            try {
                byte[] buffer = new byte[8192];
                long written = 0;
                int length;
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                    written += length;
                    // A size of 0 or less reports no progress. Written counts bytes after
                    // unzipping, so the fraction is capped, e.g. 30000 written of 20000 reports
                    // 1.0.
                    if (fileSize > 0) {
                        listener.onDownloadProgress(Math.min(1f, (float) written / fileSize), datasetId);
                    }
                }
            } finally {
                // Both streams close even when reading or writing throws; a partial file then
                // stays at path.
                output.close();
                input.close();
            }
        } finally {
            // Shut down on every path, the failing status check included.
            client.getConnectionManager().shutdown();
        }
    }
}
