/*
 * Handles the dialog's cancel button: if the fragment's network list exists, it posts a redraw of
 * that list to the UI thread, and then it cancels the dialog.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

/**
 * A cancel listener. Redraws the list and cancels the dialog.
 */
class CancelClickListener implements DialogInterface.OnClickListener
{
    final LCCNetworkSelectionFragment fragment;

    CancelClickListener(final LCCNetworkSelectionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The runnable reads networkList directly, so it is only posted when the list has been
        // created.
        if (this.fragment.networkList != null)
        {
            this.fragment.getActivity().runOnUiThread(new InvalidateViewsRunnable(this));
        }
        dialog.cancel();
    }
}
