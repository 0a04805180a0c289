/*
 * Offline warning for a single uninstall, run on the UI thread. It dismisses the progress
 * indicator and shows a non-cancelable dialog. OK goes to UninstallConfirmOkListener, which
 * uninstalls the listener's dataset, while Cancel only closes the dialog. The message uses the
 * same string resource as the remove-all warning.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.app.AlertDialog;

import com.zaldalin.fac.utils.ProgressManager;

import de.telekom.hotspotpro.R;

class OfflineUninstallDialogRunnable implements Runnable {
    final UninstallDatasetClickListener listener;

    OfflineUninstallDialogRunnable(UninstallDatasetClickListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        ProgressManager.getInstance(listener.fragment.getActivity()).dismiss();
        AlertDialog.Builder internetErrorDialogBuilder = new AlertDialog.Builder(listener.fragment.getActivity());
        internetErrorDialogBuilder.setCancelable(false);
        internetErrorDialogBuilder.setMessage(listener.fragment.getString(R.string.removing_offline_dataset_in_offline_mode));
        internetErrorDialogBuilder.setPositiveButton(android.R.string.ok, new UninstallConfirmOkListener(this));
        internetErrorDialogBuilder.setNegativeButton(android.R.string.cancel, null);
        internetErrorDialogBuilder.create().show();
    }
}
