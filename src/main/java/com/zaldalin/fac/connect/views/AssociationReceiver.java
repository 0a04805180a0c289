package com.zaldalin.fac.connect.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A receiver that switches to the results view unless an association
 * is in progress.
 */
class AssociationReceiver extends BroadcastReceiver
{
    final LCCNetworkSelectionFragment fragment;

    AssociationReceiver(final LCCNetworkSelectionFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context c, Intent i)
    {
        // While associating, scan broadcasts are ignored so the association view stays visible.
        if (this.fragment.state != FragmentState.WSASSOCIATING)
        {
            //change fragment state
            this.fragment.state = FragmentState.WSDISPLAYRESULTS;
            //refresh the results
            this.fragment.refreshState();
        }
    }
}
