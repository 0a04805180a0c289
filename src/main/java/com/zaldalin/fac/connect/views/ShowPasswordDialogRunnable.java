package com.zaldalin.fac.connect.views;

import android.app.AlertDialog;

/**
 * Shows the Wi-Fi password prompt on the UI thread.
 */
class ShowPasswordDialogRunnable implements Runnable
{
    final LCCNetworkSelectionFragment fragment;
    final AlertDialog.Builder builder;

    ShowPasswordDialogRunnable(final LCCNetworkSelectionFragment fragment, final AlertDialog.Builder builder)
    {
        this.fragment = fragment;
        this.builder = builder;
    }

    @Override
    public void run()
    {
        // A new dialog is created from the builder on every run, so running this twice shows two
        // prompts.
        this.builder.create().show();
    }
}
