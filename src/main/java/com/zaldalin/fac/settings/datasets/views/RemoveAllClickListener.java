/*
 * Handles the remove-all dialog button. It removes all datasets directly when connected or when
 * removalPending is already set. Otherwise it sets the flag and shows the offline warning on the
 * UI thread.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.content.DialogInterface;

import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;

class RemoveAllClickListener implements DialogInterface.OnClickListener {
    final DownloadAllDatasetManagementFragment fragment;

    RemoveAllClickListener(DownloadAllDatasetManagementFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // UninstallDatasetClickListener sets the same removalPending flag, so once a warning has
        // been shown for either action, the next request of either kind skips it.
        if (AsyncConnectionCheck.getInstance(fragment.getActivity()).isConnected()||fragment.removalPending){
            fragment.removeAllDatasets();
        } else {
            //Showing an internet connection error message.
            fragment.removalPending=true;
            fragment.getActivity().runOnUiThread(new OfflineRemoveAllDialogRunnable(this));
        }
    }
}
