/*
 * Uninstalls the dataset once the offline warning is confirmed, taking both the fragment and the
 * item from the UninstallDatasetClickListener held by the dialog runnable.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.content.DialogInterface;

class UninstallConfirmOkListener implements DialogInterface.OnClickListener {
    final OfflineUninstallDialogRunnable runnable;

    UninstallConfirmOkListener(OfflineUninstallDialogRunnable runnable){
        this.runnable = runnable;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        runnable.listener.fragment.uninstallDataset(runnable.listener.dataset);
    }
}
