/*
 * Shows a toast with the association failure text followed by the network's SSID.
 * AssociationCallback posts it to the UI thread when association fails.
 */
package com.zaldalin.fac.connect.views;

import de.telekom.hotspotpro.R;

/**
 * Runnable showing an error toast.
 */
class ErrorToastRunnable implements Runnable
{
    final AssociationCallback outer;

    ErrorToastRunnable(AssociationCallback outer)
    {
        this.outer = outer;
    }

    @Override
    public void run()
    {
        this.outer.fragment.showToast(this.outer.fragment.getString(R.string.failed_to_associate_to_network) + this.outer.network.ssid, 0);
    }
}
