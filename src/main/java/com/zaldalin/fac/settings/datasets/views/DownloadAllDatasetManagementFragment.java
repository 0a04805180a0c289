package com.zaldalin.fac.settings.datasets.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaldalin.fac.finder.LibraryUnavailableException;
import com.zaldalin.fac.settings.DatasetTitles;
import com.zaldalin.fac.settings.datasets.DatasetManager;
import com.zaldalin.fac.settings.datasets.model.DatasetItem;
import com.zaldalin.fac.settings.datasets.model.DatasetItemType;
import com.zaldalin.fac.utils.ProgressManager;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.hsflibrary.PublicClasses.DatasetDiscoveryException;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;
import com.zaldalin.hsflibrary.PublicClasses.NoInternetException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetDownloadListener;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DownloadState;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Lists the installed datasets and those the service offers. A row installs (with progress) or
 * uninstalls its dataset and opens its details; the options dialog downloads all offered datasets
 * or removes all installed ones.
 */
public class DownloadAllDatasetManagementFragment extends BaseDatasetManagementFragment implements DatasetDownloadListener {

    /**
     * Set once the user was warned that removing datasets while offline cannot be undone until
     * online again; later removals go ahead without asking.
     */
    boolean removalPending = false;

    /**
     * Replaced by a new list on each load rather than changed in place.
     */
    ArrayList<DatasetItem> datasets;
    View loadingView;
    DatasetListAdapter datasetAdapter;
    ListView datasetListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dataset_management_layout, null);
        datasetListView = (ListView) rootView.findViewById(R.id.dataset_list);
        loadingView = rootView.findViewById(R.id.dataset_loading);
        rootView.findViewById(R.id.dataset_options_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptions();
            }
        });
        // The adapter belongs to the previous view, so it is dropped before the new list loads.
        datasetAdapter = null;
        // Loading reaches the library and the network, so it runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadDatasets();
            }
        }).start();
        return rootView;
    }

    private void showOptions() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dataset_options)
                .setPositiveButton(R.string.download_all, new ReloadDatasetsClickListener(this))
                .setNegativeButton(R.string.remove_all, new RemoveAllClickListener(this))
                .setNeutralButton(android.R.string.cancel, null)
                .create().show();
    }

    private void showToast(final String message) {
        // Callbacks can arrive after the fragment has detached. With no activity, the message is
        // dropped.
        Activity activity = getActivity();
        if (activity != null) {
            ProgressManager.getInstance(activity).showToast(message, activity);
        }
    }

    private void showToast(int messageId) {
        Activity activity = getActivity();
        if (activity != null) {
            showToast(activity.getString(messageId));
        }
    }

    /**
     * Rebuilds the list from the installed datasets and, when online, those the service offers,
     * keeping the progress of rows being installed. Runs off the UI thread.
     */
    void loadDatasets() {
        Activity activity = getActivity();
        // Returns without loading if the fragment has already detached.
        if (activity == null) {
            return;
        }
        HSFLibrary library;
        try {
            library = getSession();
        } catch (LibraryUnavailableException e) {
            showToast(e.getMessage());
            return;
        }

        ArrayList<HSFDataSet> installed = DatasetTitles.withTitles(library.getInstalledDatasets(), activity);
        // Starts out empty, so when discovery is offline or fails the installed datasets are still
        // listed.
        ArrayList<HSFDataSet> offered = new ArrayList<HSFDataSet>();
        try {
            offered = library.discoverDatasets();
            // Titles are saved only when discovery succeeds.
            DatasetTitles.saveTitles(offered, activity);
        } catch (NoInternetException e) {
            showToast(R.string.error_message_dataset_management_no_internet_connection);
        } catch (DatasetDiscoveryException e) {
            showToast(R.string.error_message_dataset_management_discovery_failed);
        }

        Set<String> installedIds = new HashSet<String>();
        ArrayList<DatasetItem> items = new ArrayList<DatasetItem>();
        // Both headers always appear, even when their section is empty.
        items.add(new DatasetItem(activity.getString(R.string.installed_datasets_caps)));
        for (HSFDataSet set : installed) {
            installedIds.add(set.getDatasetID());
            items.add(new DatasetItem(set, true));
        }
        items.add(new DatasetItem(activity.getString(R.string.available_datasets_caps)));
        for (HSFDataSet set : offered) {
            // An offered dataset that is already installed is listed once, under the installed
            // header.
            if (!installedIds.contains(set.getDatasetID())) {
                DatasetItem item = new DatasetItem(set, false);
                // The old list's row holds the progress of a running install. Without copying it,
                // a reload would show the row as idle.
                DatasetItem previous = lookupDatasetById(set.getDatasetID());
                if (previous != null && previous.isInProgress()) {
                    item.setInProgress(true);
                    item.setProgress(previous.getProgress());
                }
                items.add(item);
            }
        }
        // The whole list is in place before the UI update is posted, so the update sees a complete
        // list.
        datasets = items;
        activity.runOnUiThread(new UpdateDatasetListRunnable(this));
    }

    /**
     * Downloads and installs every offered dataset that is not installed yet, one after the other.
     * Runs off the UI thread.
     */
    void reloadDatasets() {
        Activity activity = getActivity();
        // Nothing is downloaded before the first load has filled the list.
        if (activity == null || datasets == null) {
            return;
        }
        // Checked up front, so tapping while offline queues nothing and shows the no-connection
        // toast.
        if (!AsyncConnectionCheck.getInstance(activity).isConnected()) {
            showToast(R.string.error_message_dataset_management_no_internet_connection);
            return;
        }
        // Includes running and queued installs, so tapping download all twice queues nothing new.
        Set<String> installedIds = DatasetManager.getInstance().getInstalledIds();
        // Loops over a copy of the list. The items are shared, so setInProgress also shows in
        // datasets.
        for (DatasetItem item : new ArrayList<DatasetItem>(datasets)) {
            if (item.getType() == DatasetItemType.DATASET && !item.isInstalled() && !item.isInProgress()
                    && !installedIds.contains(item.getDataset().getDatasetID())) {
                // Marked before queueing, so that an install which fails at once gets the flag
                // cleared again by its failure callback.
                item.setInProgress(true);
                DatasetManager.getInstance().install(item, this, this);
            }
        }
        activity.runOnUiThread(new UpdateDatasetListRunnable(this));
    }

    void uninstallDataset(final DatasetItem dataset) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getSession().deleteDataset(dataset.getDataset());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadDatasets();
            }
        }).start();
    }

    /**
     * Removes every installed dataset. Offline, the offered datasets cannot be listed, so the user
     * is told and the screen closes.
     */
    void removeAllDatasets() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                try {
                    HSFLibrary library = getSession();
                    // Deletes one dataset at a time. An exception stops the remaining deletions,
                    // but the reload or dialog still follows.
                    for (HSFDataSet set : library.getInstalledDatasets()) {
                        library.deleteDataset(set);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Online, the list reloads; offline, the dialog is shown on the UI thread.
                if (AsyncConnectionCheck.getInstance(activity).isConnected()) {
                    loadDatasets();
                } else {
                    activity.runOnUiThread(new AllRemovedOfflineDialogRunnable(DownloadAllDatasetManagementFragment.this));
                }
            }
        }).start();
    }

    /**
     * Matches by title, so the first dataset row with that title wins. Header rows are skipped
     * because they have no dataset.
     */
    DatasetItem lookupDataset(String title) {
        if (datasets != null) {
            for (DatasetItem item : datasets) {
                if (item.getType() == DatasetItemType.DATASET && title.equals(item.getDataset().getTitle())) {
                    return item;
                }
            }
        }
        return null;
    }

    private DatasetItem lookupDatasetById(String datasetId) {
        if (datasets != null) {
            for (DatasetItem item : datasets) {
                // The type check comes first, because header rows have no dataset to read an id
                // from.
                if (item.getType() == DatasetItemType.DATASET && datasetId.equals(item.getDataset().getDatasetID())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The list row showing the dataset, or null when it is scrolled out of sight.
     */
    private View lookupRow(String datasetId) {
        if (datasetListView != null) {
            // Only visible children are searched. Rows are recycled, so the tag shows which item
            // each row holds now.
            for (int i = 0; i < datasetListView.getChildCount(); i++) {
                View row = datasetListView.getChildAt(i);
                if (row.getTag() instanceof DatasetItem
                        && datasetId.equals(((DatasetItem) row.getTag()).getDataset().getDatasetID())) {
                    return row;
                }
            }
        }
        return null;
    }

    @Override
    public void onStateChanged(DownloadState state, String datasetId) {
        DatasetItem item = lookupDatasetById(datasetId);
        Activity activity = getActivity();
        if (item == null || activity == null) {
            return;
        }
        // A visible row switches to installing on the UI thread. An off-screen row has
        // INSTALLING_PROGRESS stored in its item instead.
        if (state == DownloadState.DSInstalling) {
            View row = lookupRow(datasetId);
            if (row != null) {
                activity.runOnUiThread(new ShowInstallingRunnable(this, row, item.getDataset().getTitle()));
            } else {
                item.setProgress(DatasetItem.INSTALLING_PROGRESS);
            }
        } else {
            // Any other state resets the progress to 0.
            item.setProgress(0);
        }
    }

    @Override
    public void onProgress(float progress, String datasetId) {
        DatasetItem item = lookupDatasetById(datasetId);
        Activity activity = getActivity();
        if (item == null || activity == null) {
            return;
        }
        // progress is a fraction, and the cast truncates it. For example, 0.375 gives 37 percent.
        int percent = (int) (progress * 100);
        item.setProgress(percent);
        View row = lookupRow(datasetId);
        // Only a visible row is redrawn. Off-screen rows keep the percentage in their item.
        if (row != null) {
            activity.runOnUiThread(new ProgressUpdateRunnable(this, (LinearLayout) row.findViewById(R.id.downloading_layout), row, percent));
        }
    }

    @Override
    public void onFinished(boolean success, String datasetId, Exception e) {
        // DatasetManager passes false whenever an exception came with the report.
        if (success) {
            showToast(R.string.data_management_instalation_success_message);
        } else {
            showToast(R.string.error_message_download_failed);
        }
        DatasetItem item = lookupDatasetById(datasetId);
        if (item != null) {
            // Cleared before the reload so that the rebuilt list does not copy the old progress
            // across.
            item.setInProgress(false);
        }
        // The reload moves a newly installed dataset under the installed header.
        loadDatasets();
    }
}
