/*
 * When run, attaches the fragment's adapter to its network list, reading both fields at run time
 * rather than when the runnable was built.
 */
package com.zaldalin.fac.connect.views;

class SetAdapterRunnable implements Runnable
{
    final LCCNetworkSelectionFragment fragment;

    SetAdapterRunnable(final LCCNetworkSelectionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        this.fragment.networkList.setAdapter(this.fragment.adapter);
    }
}
