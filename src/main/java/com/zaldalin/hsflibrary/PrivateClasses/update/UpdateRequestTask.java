/*
 * Sends one dataset's update request to the update server on a background thread and passes a
 * valid reply to DatasetUpdater.handleResponse. Failures are reported to the updater's listener
 * for this dataset as INVALID_RESPONSE_FROM_SERVER.
 */
package com.zaldalin.hsflibrary.PrivateClasses.update;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.common.HttpHelper;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.common.ServerResponse;
import com.zaldalin.hsflibrary.PrivateClasses.server.config.ServerUrls;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.io.IOException;
import java.util.Properties;

import org.json.JSONObject;

class UpdateRequestTask implements Runnable
{
    final DatasetUpdater updater;
    final Properties properties;
    final HSFDataSet dataset;

    UpdateRequestTask(DatasetUpdater p_updater, Properties p_properties, HSFDataSet p_ds)
    {
        updater    = p_updater;
        properties = p_properties;
        dataset    = p_ds;
    }

    @Override
    public void run()
    {
        try
        {
            // An IOException from this request skips to the outer catch, which reports the request
            // as failed.
            ServerResponse result = HttpHelper.request(ServerUrls.getUpdateUrl(), properties, 30000, true);
            JSONObject json;

            try
            {
                json = updater.parseResponse(result);

                if(!updater.validateResponse(json))
                {
                    throw new InternalException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "");
                }

                updater.handleResponse(json, dataset);
            }
            catch(InternalException internal)
            {
                updater.listener.onFinished(false, false, dataset.getDatasetID(), new InternalException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Invalid Server Response for update request, cannot continue"));
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
            updater.listener.onFinished(false, false, dataset.getDatasetID(), new InternalException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Update request to server failed, cannot continue"));
        }
    }
}
