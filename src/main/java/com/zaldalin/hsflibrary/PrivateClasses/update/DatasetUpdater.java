/*
 * Drives the download and install of dataset updates from the update server. start records the
 * listener and the FTS3 choice, marks an update as in progress and hands off to an UpdateRunner
 * thread. startUpdates starts one LastUpdatedChecker thread per stored dataset, which calls
 * requestDatasetUpdate. That queues an UpdateRequestTask, whose reply goes through parseResponse,
 * validateResponse and handleResponse to a full or delta installer. updateMetaDatabase works on
 * the calling thread instead: it downloads a new meta database, swaps it in through
 * MetadataSwapper and reattaches the datasets, and every outcome reaches the shared listener
 * through onFinished.
 */
package com.zaldalin.hsflibrary.PrivateClasses.update;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.core.update.DatasetUpdateListener;
import com.zaldalin.hsflibrary.PrivateClasses.core.update.UpdateStatus;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CompletionFlag;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.common.HttpHelper;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.common.ServerResponse;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.StringUtils;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.hashing.SessionKeyStore;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.updatestate.UpdateStateManager;
import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.OfflineDatasetStore;
import com.zaldalin.hsflibrary.PrivateClasses.server.config.ServerUrls;
import com.zaldalin.hsflibrary.PrivateClasses.update.install.DatasetUpdateInstaller;
import com.zaldalin.hsflibrary.PrivateClasses.server.update.installers.full.FullDatasetInstaller;
import com.zaldalin.hsflibrary.PrivateClasses.threading.BackgroundExecutor;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class DatasetUpdater
{
    /**
     * Set by start and called from several threads, so start must run before any method that
     * reports.
     */
    DatasetUpdateListener listener;
    /**
     * Every installer that handleResponse starts is kept in one of these two lists for the life of
     * this updater.
     */
    ArrayList<FullDatasetInstaller> fileInstallers;
    ArrayList<DatasetUpdateInstaller> deltaInstallers;
    /**
     * Passed to the listener as the error when the meta swap leaves its completion flag unset.
     */
    InternalException lastError;
    /**
     * When true, update requests carry fts3=1.
     */
    boolean fts3Enabled;
    Context context;

    public DatasetUpdater(Context context)
    {
        super();
        fileInstallers  = new ArrayList<>();
        deltaInstallers = new ArrayList<>();
        lastError       = null;
        this.context    = context;
    }

    /**
     * Turns any failure of getJson, including a null result, into INVALID_RESPONSE_FROM_SERVER, so
     * callers catch only one checked type.
     */
    JSONObject parseResponse(ServerResponse result) throws InternalException
    {
        JSONObject jsonObj;

        try
        {
            jsonObj = result.getJson();
        }
        catch(Exception ex)
        {
            throw new InternalException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned invalid response");
        }

        return jsonObj;
    }

    /**
     * Every dataset is reported as requesting before any thread starts; the threads then run in no
     * fixed order and report through the listener.
     */
    final void startUpdates()
    {
        OfflineDatasetStore store = new OfflineDatasetStore(context);
        ArrayList<HSFDataSet> datasets = store.getDatasets();

        for(HSFDataSet dataset : datasets)
        {
            listener.onStatusChanged(UpdateStatus.DSRequestingUpdates, dataset.getDatasetID());
        }

        for(HSFDataSet dataset : datasets)
        {
            new Thread(new LastUpdatedChecker(this, dataset)).start();
        }
    }

    void requestDatasetUpdate(HSFDataSet dataset, long lastUpdated)
    {
        // Sends the session API key, the dataset id, the last-updated time as decimal text such as
        // "0", and api_version 1.1.
        Properties params = new Properties();

        params.setProperty("api_key", SessionKeyStore.getInstance().getApiKey());
        params.setProperty("file_id", dataset.getDatasetID());
        params.setProperty("last_update", lastUpdated + "");
        params.setProperty("api_version", "1.1");

        if(fts3Enabled)
        {
            params.setProperty("fts3", "1");
        }

        // The request runs on the shared background executor, so this method returns at once.
        BackgroundExecutor executor = BackgroundExecutor.getInstance();
        UpdateRequestTask updateRequestTask = new UpdateRequestTask(this, params, dataset);

        executor.execute(updateRequestTask);
    }

    /**
     * "empty" reports success with nothing to install. "full" builds an installer from
     * results.fileInfo, and "delta" builds one from the create, update and delete arrays in
     * results.data. Any other type reports nothing. A missing key throws JSONException, which is
     * reported as an invalid server response.
     */
    void handleResponse(JSONObject json, HSFDataSet dataset)
    {
        JSONObject fileInfo;
        FullDatasetInstaller installer;
        DatasetUpdateInstaller updateInstaller;
        JSONObject results;
        JSONObject delta;
        String update_type;

        try
        {
            results = json.getJSONObject("results");
            update_type = results.getString("updateType");

            if(update_type.equals("empty"))
            {
                listener.onFinished(true, false, dataset.getDatasetID(), null);
            }
            else if(update_type.equals("full"))
            {
                fileInfo = json.getJSONObject("results").getJSONObject("fileInfo");

                installer = new FullDatasetInstaller(context);
                installer.setListener(listener);
                installer.setDatasetId(dataset.getDatasetID());
                // Numbers arrive as JSON strings and are parsed as int, so "1500" gives 1500.
                installer.setLastUpdated(Integer.parseInt(results.getString("lastUpdated")));
                installer.setResultCount(Integer.parseInt(results.getString("resultCount")));
                installer.setFileName(fileInfo.getString("name"));
                installer.setFileSize((long) Integer.parseInt(fileInfo.getString("fileSize")));
                installer.setTransferSize(Integer.parseInt(fileInfo.getString("txSize")));
                installer.setUrl(fileInfo.getString("url"));

                fileInstallers.add(installer);
                installer.start();
            }
            else if(update_type.equals("delta"))
            {
                delta = results.getJSONObject("data");

                updateInstaller = new DatasetUpdateInstaller(context);
                updateInstaller.setListener(listener);
                updateInstaller.setDatasetId(dataset.getDatasetID());
                updateInstaller.setLastUpdated(Integer.parseInt(results.getString("lastUpdated")));
                updateInstaller.setResultCount(Integer.parseInt(results.getString("resultCount")));
                updateInstaller.setAddedRecords(delta.getJSONArray("create"));
                updateInstaller.setPendingUpdates(delta.getJSONArray("update"));
                updateInstaller.setRemovedRecords(delta.getJSONArray("delete"));

                deltaInstallers.add(updateInstaller);

                updateInstaller.start();
            }
        }
        catch(JSONException jsonEx)
        {
            jsonEx.printStackTrace();
            listener.onFinished(false, false, dataset.getDatasetID(), new InternalException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned invalid response"));
        }
    }

    /**
     * Returns true or throws, never false: success equal to false gives
     * JSON_RETURNED_SUCCESS_FALSE, and a missing or non-boolean key gives
     * INVALID_RESPONSE_FROM_SERVER.
     */
    boolean validateResponse(JSONObject json) throws InternalException
    {
        try
        {
            if(json.getBoolean("success") == false)
            {
                throw new InternalException(ErrorCode.JSON_RETURNED_SUCCESS_FALSE, "Server returned JSON with 'Success = FALSE'");
            }
        }
        catch(JSONException jsonEx)
        {
            throw new InternalException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned invalid response");
        }

        return true;
    }

    /**
     * Writes the unpacked body to path and returns true only when that works; with no gzip
     * Content-Encoding nothing is written and false comes back, as it does on any IOException.
     */
    private boolean saveGzipResponse(HttpResponse response, String path)
    {
        InputStream is         = null;
        GZIPInputStream gzis   = null;
        FileOutputStream fos   = null;
        byte[] buffer          = new byte[1024];
        int len                = 0;

        try
        {
            is = response.getEntity().getContent();
        }
        catch(IllegalStateException e)
        {
            e.printStackTrace();
            return false;
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return false;
        }

        Header contentEncoding = response.getFirstHeader("Content-Encoding");

        if(contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip"))
        {
            try
            {
                gzis = new GZIPInputStream(is);
                File saveFile = new File(path);
                // createNewFile does nothing when the file exists; the stream opened next then
                // overwrites it from the start.
                saveFile.createNewFile();
                fos = new FileOutputStream(path);

                try
                {
                    // Copies in 1024-byte chunks until read returns -1 at the end of the unpacked
                    // data.
                    while ((len = gzis.read(buffer)) != -1)
                    {
                        fos.write(buffer, 0, len);
                    }
                }
                finally
                {
                    // Runs even when the copy fails, so all streams close; the IOException still
                    // reaches the catch below, which returns false.
                    gzis.close();
                    fos.flush();
                    fos.close();
                    is.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Steps run in order: ask for update info using the meta dataset's id and time, download the
     * file at results.fileInfo.url, swap it in on the background executor, then reattach the
     * datasets. True needs both the reattach and the swapper's flag.
     */
    final boolean updateMetaDatabase()
    {
        OfflineDatasetStore store = new OfflineDatasetStore(context);
        HSFDataSet metaDataset    = store.getMetaDataset();
        boolean succeeded;
        boolean attached;

        listener.onStatusChanged(UpdateStatus.DSRequestingUpdates, metaDataset.getDatasetID());

        Properties params = new Properties();
        params.setProperty("api_key", SessionKeyStore.getInstance().getApiKey());
        params.setProperty("file_id", metaDataset.getDatasetID());
        params.setProperty("last_update", metaDataset.getLastUpdated() + "");
        params.setProperty("api_version", "1.1");

        try
        {
            // A null result or an empty body stops here before any JSON is read.
            ServerResponse result = HttpHelper.request(ServerUrls.getUpdateUrl(), params, 15000, true);

            if(result == null || StringUtils.isEmpty(result.getBody()))
            {
                listener.onFinished(false, false, metaDataset.getDatasetID(), new InternalException(ErrorCode.META_DATABASE_UPDATE_ERROR, "Server returned unexpected response for meta update request"));
                return false;
            }

            try
            {
                JSONObject json = parseResponse(result);
                validateResponse(json);

                try
                {
                    JSONObject fileInfo = json.getJSONObject("results").getJSONObject("fileInfo");

                    if(fileInfo != null)
                    {
                        String url = fileInfo.getString("url");
                        HttpGet httpRequest = new HttpGet(url);
                        // Asks for gzip because saveGzipResponse saves only a gzip-encoded body.
                        httpRequest.addHeader("Accept-Encoding", "gzip");

                        HttpResponse response = new DefaultHttpClient().execute(httpRequest);
                        String dbPath         = new OfflineDatasetStore(context).getDatabaseDirectory();
                        // The file name is the url's last path segment, so a url ending in
                        // /meta.sqlite saves meta.sqlite in the database directory.
                        String[] urlParts     = url.split("/");
                        dbPath = dbPath.concat(urlParts[urlParts.length - 1]);

                        if(saveGzipResponse(response, dbPath))
                        {
                            listener.onStatusChanged(UpdateStatus.DSInstallingUpdates, metaDataset.getDatasetID());

                            succeeded = true;

                            // Update the meta database on a background worker thread.
                            CompletionFlag flag = new CompletionFlag(false);
                            Future<?> task      = BackgroundExecutor.getInstance().submit(new MetadataSwapper(this, flag, dbPath));

                            // Wait for the background worker to complete.
                            try
                            {
                                // Blocks until the swap ends; an interruption or a task failure is
                                // not passed on, so the flag and the reattach decide the outcome.
                                task.get();
                            }
                            catch(InterruptedException e) {}
                            catch(ExecutionException e) {}

                            try
                            {
                                // The reattach runs whatever the swap did, and its failure is
                                // reported before a failed swap.
                                attached = MetaDatabaseHelper.getInstance(context).attachDatasets();
                            }
                            catch(InternalException e)
                            {
                                attached = false;
                            }

                            if(attached==false)
                            {
                                listener.onFinished(false, false, metaDataset.getDatasetID(), new InternalException(ErrorCode.META_DATABASE_UPDATE_ERROR, "Could not reattach all databases to meta database"));
                                succeeded = false;
                            }
                            else if(flag.isSet())
                            {
                                listener.onFinished(true, true, metaDataset.getDatasetID(), null);
                            }
                            else
                            {
                                listener.onFinished(false, false, metaDataset.getDatasetID(), lastError);
                                succeeded = false;
                            }
                        }
                        else
                        {
                            listener.onFinished(false, false, metaDataset.getDatasetID(), new InternalException(ErrorCode.META_DATABASE_UPDATE_ERROR, "Update for meta database could not be downloaded, cannot continue"));
                            succeeded = false;
                        }
                    }
                    else
                    {
                        listener.onFinished(false, false, metaDataset.getDatasetID(), new InternalException(ErrorCode.META_DATABASE_UPDATE_ERROR, "Server returned unexpected response for meta update request"));
                        succeeded = false;
                    }
                }
                catch(JSONException jsonEx)
                {
                    jsonEx.printStackTrace();
                    listener.onFinished(false, false, metaDataset.getDatasetID(), new InternalException(ErrorCode.META_DATABASE_UPDATE_ERROR, "Server returned unexpected response for meta update request"));
                    succeeded = false;
                }
            }
            catch(InternalException internal)
            {
                listener.onFinished(false, false, metaDataset.getDatasetID(), internal);
                succeeded = false;
            }
        }
        catch(IOException ioEx)
        {
            listener.onFinished(false, false, metaDataset.getDatasetID(), new InternalException(ErrorCode.META_DATABASE_UPDATE_ERROR, "Server returned unexpected response for meta update request"));
            succeeded = false;
        }
        return succeeded;
    }

    /**
     * Both fields are set before the thread starts, so the new thread sees them.
     */
    public void start(DatasetUpdateListener p_listener,  boolean fts3Enabled)
    {
        this.fts3Enabled = fts3Enabled;
        listener = p_listener;

        UpdateStateManager.getInstance(context).setInProgress(true);

        new Thread(new UpdateRunner(this)).start();
    }
}
