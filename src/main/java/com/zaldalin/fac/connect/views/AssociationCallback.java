/*
 * Handles the end of a Wi-Fi association attempt for one network by updating flags on the network
 * selection fragment. On failure it shows an error toast on the UI thread, records the network's
 * scan result as failed and rescans. On success it marks the association as succeeded, moves the
 * fragment to the results state and starts a new scan so the results can be shown.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.utils.networking.WifiNetworkInfo;

class AssociationCallback extends BaseAssociationCallback
{
    final LCCNetworkSelectionFragment fragment;
    final WifiNetworkInfo network;

    AssociationCallback(final LCCNetworkSelectionFragment fragment,
            final String title, final int duration,
            final WifiNetworkInfo network)
    {
        super(fragment, title, duration);
        this.fragment = fragment;
        this.network = network;
    }

    @Override
    public void onStarted()
    {
        //intentionally left blank
    }

    @Override
    public void onFailed()
    {
        // The associating flag is cleared before the null check, so the fragment stops counting as
        // associating even when it has no Wi-Fi manager.
        this.fragment.associating = false;
        //report the failure and reload networks if able
        if (this.fragment.wifiManager != null)
        {
            this.fragment.getActivity().runOnUiThread(new ErrorToastRunnable(this));
            this.fragment.failedNetworks.add(this.network.scanResult);
            this.fragment.rescan();
        }
    }

    @Override
    public void onSucceeded()
    {
        this.fragment.associating = false;
        //scan again and show the results if able
        if (this.fragment.wifiManager != null)
        {
            this.fragment.associationSucceeded = true;
            this.fragment.state = FragmentState.WSDISPLAYRESULTS;
            this.fragment.wifiManager.startScan();
        }
    }
}
