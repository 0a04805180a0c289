package com.zaldalin.hsflibrary.PrivateClasses.webservices.updateinfo;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.common.HttpHelper;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.common.ServerResponse;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.hashing.SessionKeyStore;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.OfflineDatasetStore;
import com.zaldalin.hsflibrary.PrivateClasses.server.config.ServerUrls;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFUpdateInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the service how many of the installed files (the meta database and every dataset) have a
 * newer version than the one installed.
 */
public class UpdateInfoService {

    private final Context context;

    public UpdateInfoService(Context context) {
        this.context = context;
    }

    public HSFUpdateInfo getUpdateInfo(boolean legacy) throws InternalException {
        OfflineDatasetStore store = new OfflineDatasetStore(context);
        // The meta database is reported along with the datasets, so it is counted among the
        // updates.
        ArrayList<HSFDataSet> datasets = store.getDatasets();
        datasets.add(store.getMetaDataset());

        // Sent as one text value, e.g. [{"file_id":"a","last_update":1700}], one object per
        // installed file.
        JSONArray files = new JSONArray();
        try {
            for (HSFDataSet dataset : datasets) {
                JSONObject file = new JSONObject();
                file.put("file_id", dataset.getDatasetID());
                file.put("last_update", dataset.getLastUpdated());
                files.put(file);
            }
        } catch (JSONException e) {
            throw new InternalException(ErrorCode.DATASET_LUT_NULL, "Installed datasets could not be listed");
        }

        Properties params = new Properties();
        params.setProperty("api_key", String.valueOf(SessionKeyStore.getInstance().getApiKey()));
        params.setProperty("api_version", "1.1");
        params.setProperty("files", files.toString());
        // Legacy requests add "fts3" = "1", as discovery does.
        if (legacy) {
            params.setProperty("fts3", "1");
        }

        ServerResponse response;
        try {
            response = HttpHelper.request(ServerUrls.getUpdateInfoUrl(), params, 15000, true);
        } catch (IOException e) {
            throw new InternalException(ErrorCode.URL_DATA_FETCH_ERROR, "Update information could not be fetched");
        }
        try {
            JSONObject json = response.getJson();
            // A "success" value of false is never passed on as a count of zero. It always throws.
            if (!json.getBoolean("success")) {
                throw new InternalException(ErrorCode.JSON_RETURNED_SUCCESS_FALSE, "Server returned JSON with 'Success = FALSE'");
            }
            // "updatesAvailable" is required, while "downloadSize" counts as 0 when absent. For
            // example, 3145728 bytes shows as 3.0.
            JSONObject results = json.getJSONObject("results");
            // The service gives the size in bytes; the app shows it in MB.
            return new HSFUpdateInfo(results.getInt("updatesAvailable"), results.optLong("downloadSize") / (1024.0 * 1024.0));
        } catch (JSONException e) {
            throw new InternalException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned invalid response");
        }
    }
}
