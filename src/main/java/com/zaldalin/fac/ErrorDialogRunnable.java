/*
 * Dismisses the shared progress indicator, then shows an alert with one OK button;
 * BaseActivity.showDialog posts it to the UI thread.
 */
package com.zaldalin.fac;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zaldalin.fac.utils.ProgressManager;

class ErrorDialogRunnable implements Runnable {
    final BaseActivity activity;
    final String message;
    final DialogInterface.OnCancelListener listener;

    ErrorDialogRunnable(BaseActivity activity, String message, DialogInterface.OnCancelListener listener) {
        this.activity = activity;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        ProgressManager.getInstance(activity).dismiss();
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        // With back and outside touches disabled, OK, routed through DialogClickListener, is the
        // normal way the listener gets called.
        ad.setCancelable(false);
        ad.setMessage(message);
        ad.setPositiveButton(android.R.string.ok, new DialogClickListener(this));
        if (listener != null) {
            ad.setOnCancelListener(listener);
        }
        ad.create().show();
    }
}
