package com.zaldalin.hsflibrary.PrivateClasses.update.install;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CompletionFlag;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.StringUtils;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.database.DatasetInstaller;
import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PrivateClasses.core.update.UpdateStatus;
import com.zaldalin.hsflibrary.PrivateClasses.dataset.update.install.BaseDatasetInstaller;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.OfflineDatasetStore;
import com.zaldalin.hsflibrary.PrivateClasses.threading.BackgroundExecutor;
import com.zaldalin.hsflibrary.PublicClasses.InstallMessage;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONArray;

/**
 * Downloads dataset updates and installs them on the current installed dataset
 */
public class DatasetUpdateInstaller extends BaseDatasetInstaller {

    private JSONArray pendingUpdates;
    private JSONArray removedRecords;
    private JSONArray addedRecords;


    /**
     * Constructor
     * @param context reference to AppContext passed to this update installation
     */
    public DatasetUpdateInstaller(Context context) {
        super(context);
    }

    /**
     * find a dataset object matching the dataset id of the updates downloaded
     * @param id the dataset id for the updates downloaded
     */
    private HSFDataSet findDatasetById(String id) {
        HSFDataSet dset = null;

        // Returns the first installed dataset whose ID equals the given one, or null when none
        // matches or the list is empty.
        List<HSFDataSet> installedDatasets = new OfflineDatasetStore(context).getDatasets();
        for (HSFDataSet set : installedDatasets) {
            if (set.getDatasetID().equals(id)) {
                return set;
            }
        }

        return dset;
    }

    /**
     * runs the download task for the update file and returns its location, or null on failure
     * @param update the dataset to download an update file for
     */
    private String downloadUpdate(HSFDataSet update) {
        // The download directory is joined to the file name by plain concatenation, so the
        // directory string must already end in a separator.
        String downloadedFileLocation = new OfflineDatasetStore(context).getDownloadDirectory().concat(update.getFileName());

        CompletionFlag completionFlag = new CompletionFlag(false);

        Runnable task = new UpdateDownloadTask(this, update, downloadedFileLocation, completionFlag);
        BackgroundExecutor executor = BackgroundExecutor.getInstance();
        Future<?> future = executor.submit(task);

        try {
            // Blocks the calling thread until the download task ends; only the completion flag
            // decides success, so exceptions from the task are absorbed here.
            future.get();
        } catch (InterruptedException e) {
            // ignored, the completion flag decides the outcome
        } catch (ExecutionException e) {
            // if some exception happened during download, there is no valid download to move
        }

        if (completionFlag.getValue()) {
            try {
                // Datasets are re-attached only after a successful download; if that fails the
                // method returns null just as for a failed download.
                MetaDatabaseHelper.getInstance(context).attachDatasets();
            } catch (InternalException e) {
                e.printStackTrace();
                downloadedFileLocation = null;
            }
        } else {
            downloadedFileLocation = null;
        }
        return downloadedFileLocation;
    }

    /**
     * installs the update to the dataset
     */
    @Override
    public void installUpdates() {
        HSFDataSet toUpdate;

        // The status listener is told installation has started before the dataset lookup, so a
        // mismatch still reports both a start and a finish.
        getUpdateListener().onStatusChanged(UpdateStatus.DSInstallingUpdates, getDatasetId());

        toUpdate = findDatasetById(getDatasetId());

        if (toUpdate == null) {
            // no dataset is installed that will accept this update
            getUpdateListener().onFinished(false, false, getDatasetId(),
                    new InstallMessage("Updates downloaded do not match any installed dataset, cannot install"));
        } else {
            // we have a dataset to update!
            String newDatasetPathString = downloadUpdate(toUpdate);

            // Null or empty means either the download or the re-attach step failed.
            if (StringUtils.isNullOrEmpty(newDatasetPathString)) {
                // some issue occurred when downloading the file
                getUpdateListener().onFinished(false, false, getDatasetId(),
                        new InstallMessage("Updates were downloaded but could not be moved to the installation directory"));
            } else {
                // we have downloaded the file, now we must install it
                ExecutorService es = BackgroundExecutor.getInstance().getExecutorService();

                CompletionFlag successFlag = new CompletionFlag(false);
                // Two separate flags are used because the task sets the failure flag only on its
                // exception path; both flags false means the delta was not applied but no
                // exception was raised.
                CompletionFlag failedFlag = new CompletionFlag(false);

                Runnable task = new DatabaseInstallTask(this, newDatasetPathString, successFlag, failedFlag);
                Future<?> future = es.submit(task);

                try {
                    // Waits for the database task to finish before checking its flags;
                    // interruption or task exceptions are only printed, and the flags decide what
                    // follows.
                    future.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                // The task already reported to the listener when it set the failure flag, so no
                // second finish callback is sent here.
                if (successFlag.getValue() && !failedFlag.getValue()) {
                    try {
                        // After the delta is applied the dataset is installed again from the same
                        // path, and only that install decides the final success reported.
                        if (DatasetInstaller.installDataset(newDatasetPathString, context)) {
                            // finally, everything is just fine!
                            getUpdateListener().onFinished(true, true, datasetId, null);
                        } else {
                            // A false return is turned into an exception so both failure paths
                            // share the single message below.
                            throw new InternalException(ErrorCode.NO_INTERNAL_ERROR, "null");
                        }
                    } catch (InternalException e) {
                        // the updates were applied but re-installing the dataset has failed
                        getUpdateListener().onFinished(false, false, datasetId,
                                new InstallMessage("Updates were installed but the operation failed when re-installing the dataset"));
                    }
                } else if (!failedFlag.getValue()) {
                    // the task ended without applying the updates and did not report it
                    getUpdateListener().onFinished(false, false, datasetId,
                            new InstallMessage("Updates were downloaded but could not be applied to the dataset"));
                }
            }
        }
    }

    public void setPendingUpdates(JSONArray updateArray) {
        pendingUpdates = updateArray;
    }

    public JSONArray getPendingUpdates() { return pendingUpdates; }

    public void setRemovedRecords(JSONArray removedArray) {
        removedRecords = removedArray;
    }

    public JSONArray getRemovedRecords() { return removedRecords; }

    public void setAddedRecords(JSONArray addedRecords) {
        this.addedRecords = addedRecords;
    }

    public JSONArray getAddedRecords() { return addedRecords; }
}
