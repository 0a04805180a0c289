/*
 * Switches a dataset row to its installing state on the UI thread. It hides the install, uninstall
 * and downloading layouts and shows the installing layout. It also records INSTALLING_PROGRESS on
 * the fragment's item with the given title. DatasetListAdapter picks the installing layout from
 * that value, so the state survives a rebuild of the list.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.view.View;

import com.zaldalin.fac.settings.datasets.model.DatasetItem;

import de.telekom.hotspotpro.R;

class ShowInstallingRunnable implements Runnable{
    final DownloadAllDatasetManagementFragment fragment;
    final View rowView;
    final String datasetTitle;

    ShowInstallingRunnable(DownloadAllDatasetManagementFragment fragment, View rowView, String datasetTitle){
        this.fragment = fragment;
        this.rowView = rowView;
        this.datasetTitle = datasetTitle;
    }

    @Override
    public void run() {
        rowView.findViewById(R.id.install_layout).setVisibility(View.INVISIBLE);
        rowView.findViewById(R.id.uninstall_layout).setVisibility(View.INVISIBLE);
        rowView.findViewById(R.id.downloading_layout).setVisibility(View.INVISIBLE);
        rowView.findViewById(R.id.installing_layout).setVisibility(View.VISIBLE);
        fragment.lookupDataset(datasetTitle).setProgress(DatasetItem.INSTALLING_PROGRESS);
    }
}
