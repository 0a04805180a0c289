/*
 * Confirms removal of all datasets after the offline warning, reaching the fragment through the
 * dialog runnable and its RemoveAllClickListener.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.content.DialogInterface;

class OfflineRemoveAllOkListener implements DialogInterface.OnClickListener {
    final OfflineRemoveAllDialogRunnable dialogRunnable;

    OfflineRemoveAllOkListener(OfflineRemoveAllDialogRunnable dialogRunnable){
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogRunnable.listener.fragment.removeAllDatasets();
    }
}
