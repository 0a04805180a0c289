/*
 * When the dialog button is pressed, starts a new thread that runs the fragment's reloadDatasets
 * through ReloadDatasetsTask, so the reload does not run on the UI thread.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.content.DialogInterface;

class ReloadDatasetsClickListener implements DialogInterface.OnClickListener {
    final DownloadAllDatasetManagementFragment fragment;

    ReloadDatasetsClickListener(DownloadAllDatasetManagementFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        new Thread(new ReloadDatasetsTask(this)).start();
    }
}
