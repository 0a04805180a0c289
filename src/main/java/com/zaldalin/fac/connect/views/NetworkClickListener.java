/*
 * Handles a dialog button by starting association with the chosen network, passing the status held
 * by its row item to the fragment's associate method. The button that was pressed is not checked.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

import com.zaldalin.fac.connect.rows.NetworkItem;

/**
 * OnClickListener passing the network's status to the fragment.
 */
class NetworkClickListener implements DialogInterface.OnClickListener
{
    final LCCNetworkSelectionFragment fragment;
    final NetworkItem network;

    NetworkClickListener(final LCCNetworkSelectionFragment fragment,
            final NetworkItem network)
    {
        this.fragment = fragment;
        this.network = network;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.fragment.associate(this.network.getStatus());
    }
}
