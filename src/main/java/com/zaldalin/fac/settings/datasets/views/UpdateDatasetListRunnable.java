/*
 * Keeps the fragment's ListView in step with fragment.datasets, using the adapter, list view and
 * loading view fields it shares with the fragment. Nothing happens unless the fragment is attached
 * and its list is set. When both hold, the loading view is hidden before the adapter is built or
 * refilled.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.view.View;

import com.zaldalin.fac.settings.datasets.model.DatasetItem;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

/**
 * Posted work that pushes the fragment's dataset list into its ListView, creating the adapter on
 * first use. The adapter gets a list of its own, since refilling it clears its list first.
 */
class UpdateDatasetListRunnable implements Runnable{

    final DownloadAllDatasetManagementFragment fragment;

    UpdateDatasetListRunnable(DownloadAllDatasetManagementFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A detached fragment has no activity to build the adapter with, and a null list would
        // fail when it is copied.
        if (fragment.getActivity() != null && fragment.datasets != null) {
            fragment.loadingView.setVisibility(View.GONE);
            if (fragment.datasetAdapter == null) {
                try {

                    fragment.datasetAdapter = new DatasetListAdapter(fragment, fragment.getActivity(), R.layout.dataset_row, new ArrayList<DatasetItem>(fragment.datasets));
                    fragment.datasetListView.setAdapter(fragment.datasetAdapter);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else {
                try {
                    // clear() empties only the adapter's copy and leaves fragment.datasets alone.
                    // For example, with 5 items in fragment.datasets, the copy drops to 0 and
                    // addAll brings it back to 5, while the source list keeps its 5 items
                    // throughout.
                    fragment.datasetAdapter.clear();
                    fragment.datasetAdapter.addAll(fragment.datasets);
                    // Tells the ListView to redraw its rows from the refilled list.
                    fragment.datasetAdapter.notifyDataSetChanged();
                } catch (Throwable t) {
                    // If refilling throws, a new adapter over a fresh copy replaces the old one,
                    // just as on first use.
                    try {
                        fragment.datasetAdapter = new DatasetListAdapter(fragment, fragment.getActivity(), R.layout.dataset_row, new ArrayList<DatasetItem>(fragment.datasets));
                        fragment.datasetListView.setAdapter(fragment.datasetAdapter);
                    } catch (Throwable t2) {
                    }
                }
            }
        }
    }
}
