/*
 * Runs on the UI thread to close the progress indicator and show a notice that all datasets were
 * removed while offline. Its only button goes to DismissOrFinishClickListener, which reads the
 * fragment back through this runnable.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.app.AlertDialog;

import com.zaldalin.fac.utils.ProgressManager;

import de.telekom.hotspotpro.R;

class AllRemovedOfflineDialogRunnable implements Runnable {
    final DownloadAllDatasetManagementFragment fragment;

    AllRemovedOfflineDialogRunnable(DownloadAllDatasetManagementFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ProgressManager.getInstance(fragment.getActivity()).dismiss();
        AlertDialog.Builder internetErrorDialogBuilder = new AlertDialog.Builder(fragment.getActivity());
        // Because the dialog cannot be cancelled, the OK handler is the only way to leave it.
        internetErrorDialogBuilder.setCancelable(false);
        internetErrorDialogBuilder.setMessage(fragment.getString(R.string.all_datasets_removed_in_offline_mode));
        internetErrorDialogBuilder.setPositiveButton(android.R.string.ok, new DismissOrFinishClickListener(this));
        internetErrorDialogBuilder.create().show();
    }
}
