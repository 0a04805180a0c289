/*
 * Handles a row's uninstall button for the dataset read from the row's tag when the listener is
 * built. When connected, or once removalPending is set, it uninstalls at once. Otherwise it sets
 * the flag and shows the offline warning, whose OK button leads to the same uninstall.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.view.View;

import com.zaldalin.fac.settings.datasets.model.DatasetItem;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;

public class UninstallDatasetClickListener implements View.OnClickListener {

    /**
     * Package-private so that UninstallConfirmOkListener can read the item from this listener.
     */
    DatasetItem dataset;
    final DownloadAllDatasetManagementFragment fragment;

    public UninstallDatasetClickListener(DownloadAllDatasetManagementFragment fragment, View rowView) {
        this.fragment = fragment;
        dataset = (DatasetItem) rowView.getTag();
    }

    @Override
    public void onClick(View v) {
        if (AsyncConnectionCheck.getInstance(fragment.getActivity()).isConnected()||fragment.removalPending) {
            fragment.uninstallDataset(dataset);
        }
        else {
            //Showing an internet connection error message.
            fragment.removalPending=true;
            fragment.getActivity().runOnUiThread(new OfflineUninstallDialogRunnable(this));
        }
    }
}
