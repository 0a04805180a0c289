/*
 * Decides for one dataset whether to request an update. A last-updated time marked malformed is
 * reported as a DATASET_LUT_NULL failure and no request is sent. Any other value, including 0,
 * goes to requestDatasetUpdate.
 */
package com.zaldalin.hsflibrary.PrivateClasses.update;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

class LastUpdatedChecker implements Runnable
{
    final DatasetUpdater updater;
    final HSFDataSet dataset;

    LastUpdatedChecker(DatasetUpdater p_updater, HSFDataSet p_ds)
    {
        updater = p_updater;
        dataset = p_ds;
    }

    @Override
    public void run()
    {
        // The marker is the one DatasetListLoader stores when the time text does not parse.
        if(dataset.getLastUpdated() == HSFDataSet.LAST_UPDATED_MALFORMED_VALUE)
        {
            updater.listener.onFinished(false, false, dataset.getDatasetID(), new InternalException(ErrorCode.DATASET_LUT_NULL, "Database Last Updated Time is malformed, can not continue."));
            return;
        }

        updater.requestDatasetUpdate(dataset, dataset.getLastUpdated());
    }
}
