/*
 * Starts installing the dataset bound to a row when its download button is clicked, reading the
 * item from the row's tag when the listener is built.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.view.View;

import com.zaldalin.fac.settings.datasets.DatasetManager;
import com.zaldalin.fac.settings.datasets.model.DatasetItem;

import de.telekom.hotspotpro.R;

public class InstallDatasetClickListener implements View.OnClickListener {

    private DatasetItem dataset;
    private View rowView;
    final DownloadAllDatasetManagementFragment fragment;

    public InstallDatasetClickListener(DownloadAllDatasetManagementFragment fragment, View rowView) {
        this.fragment = fragment;
        this.rowView = rowView;
        dataset = (DatasetItem) rowView.getTag();
    }

    @Override
    public void onClick(View v) {
        // Only start an install for datasets that are not installed yet.
        if (!DatasetManager.getInstance().getInstalledIds().contains(dataset.getDataset().getDatasetID())) {
            // The item is marked in progress before install is called, so a redraw of the list
            // treats it as in progress and no longer offers the install button.
            dataset.setInProgress(true);
            // The fragment is passed for both of the callback parameters that install takes.
            DatasetManager.getInstance().install(dataset, fragment, fragment);
            // All four state layouts are set here so that only the installing layout shows,
            // whatever state the row was in before.
            rowView.findViewById(R.id.install_layout).setVisibility(View.INVISIBLE);
            rowView.findViewById(R.id.uninstall_layout).setVisibility(View.INVISIBLE);
            rowView.findViewById(R.id.downloading_layout).setVisibility(View.INVISIBLE);
            rowView.findViewById(R.id.installing_layout).setVisibility(View.VISIBLE);
        }
    }
}
