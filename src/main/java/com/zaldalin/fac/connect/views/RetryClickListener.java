/*
 * Handles a dialog button by asking the fragment to rescan for networks, whichever button was
 * pressed.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener
{
    final LCCNetworkSelectionFragment fragment;

    RetryClickListener(final LCCNetworkSelectionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.fragment.rescan();
    }
}
