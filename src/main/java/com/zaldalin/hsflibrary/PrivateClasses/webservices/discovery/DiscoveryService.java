package com.zaldalin.hsflibrary.PrivateClasses.webservices.discovery;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.common.HttpHelper;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.common.ServerResponse;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.hashing.SessionKeyStore;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.server.config.ServerUrls;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the service which dataset files it offers, the meta database among them.
 */
public class DiscoveryService {

    public ArrayList<HSFDataSet> discover(boolean legacy) throws InternalException {
        Properties params = new Properties();
        params.setProperty("api_key", String.valueOf(SessionKeyStore.getInstance().getApiKey()));
        params.setProperty("api_version", "1.1");
        // Legacy requests add "fts3" = "1", and other requests leave it out.
        if (legacy) {
            params.setProperty("fts3", "1");
        }

        ServerResponse response;
        try {
            // Half the search timeout. A connection failure loses the cause's message.
            response = HttpHelper.request(ServerUrls.getDiscoveryUrl(), params, 15000, true);
        } catch (IOException e) {
            throw new InternalException(ErrorCode.URL_DATA_FETCH_ERROR, "Discovery service could not be contacted");
        }

        ArrayList<HSFDataSet> datasets = new ArrayList<HSFDataSet>();
        try {
            JSONObject json = response.getJson();
            // Unlike site search, no "too many results" error is checked for here.
            if (!json.getBoolean("success")) {
                throw new InternalException(ErrorCode.JSON_RETURNED_SUCCESS_FALSE, "Server returned JSON with 'Success = FALSE'");
            }
            JSONArray results = json.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject file = results.getJSONObject(i);
                HSFDataSet dataset = new HSFDataSet();
                // "fileID" and "name" are required, and one entry lacking either fails the whole
                // discovery. The other fields default to "", 0 or false.
                dataset.setDatasetID(file.getString("fileID"));
                dataset.setTitle(file.optString("title"));
                dataset.setSubtitle(file.optString("subtitle"));
                dataset.setFileName(file.getString("name"));
                dataset.setFileSize(file.optLong("fileSize"));
                dataset.setTransferSize(file.optLong("txSize"));
                dataset.setLastUpdated(file.optLong("lastUpdated"));
                dataset.setIsMetaDataset(file.optBoolean("isMeta"));
                datasets.add(dataset);
            }
        } catch (JSONException e) {
            throw new InternalException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned invalid response");
        }
        return datasets;
    }
}
