/*
 * Runs on the UI thread when remove-all is asked for without a connection. It closes the progress
 * indicator and shows a non-cancelable dialog asking whether to remove the offline datasets. OK
 * goes to OfflineRemoveAllOkListener, which carries out the removal; Cancel only closes the
 * dialog.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.app.AlertDialog;

import com.zaldalin.fac.utils.ProgressManager;

import de.telekom.hotspotpro.R;

class OfflineRemoveAllDialogRunnable implements Runnable {
    final RemoveAllClickListener listener;

    OfflineRemoveAllDialogRunnable(RemoveAllClickListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        ProgressManager.getInstance(listener.fragment.getActivity()).dismiss();
        AlertDialog.Builder internetErrorDialogBuilder = new AlertDialog.Builder(listener.fragment.getActivity());
        internetErrorDialogBuilder.setCancelable(false);
        internetErrorDialogBuilder.setMessage(listener.fragment.getString(R.string.removing_offline_dataset_in_offline_mode));
        internetErrorDialogBuilder.setPositiveButton(android.R.string.ok, new OfflineRemoveAllOkListener(this));
        internetErrorDialogBuilder.setNegativeButton(android.R.string.cancel, null);
        internetErrorDialogBuilder.create().show();
    }
}
