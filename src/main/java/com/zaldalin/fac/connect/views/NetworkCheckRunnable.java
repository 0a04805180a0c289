package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;

/**
 * A runnable that checks the connection through {@link AsyncConnectionCheck}
 * and refreshes the results view when the connection status has changed.
 */
class NetworkCheckRunnable implements Runnable
{
    final LCCNetworkSelectionFragment fragment;

    NetworkCheckRunnable(final LCCNetworkSelectionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        try
        {
            // The old status is kept so the UI is refreshed only when connectivity actually
            // changes.
            boolean previous = this.fragment.connected;
            //get new connection status
            this.fragment.connected = AsyncConnectionCheck.getInstance(
                    this.fragment.getActivity().getApplicationContext()).isConnected();

            //check if the status has changed
            if ((previous != this.fragment.connected) && (this.fragment.networkList != null) &&
                    this.fragment.state == FragmentState.WSDISPLAYRESULTS)
            {
                //update the GUI
                this.fragment.getActivity().runOnUiThread(
                        new RefreshRunnable(this));
            }
        }
        catch (Exception e)
        {

        }
    }
}
