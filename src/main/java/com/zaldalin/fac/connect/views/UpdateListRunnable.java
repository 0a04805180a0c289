/*
 * Replaces the contents of the fragment's adapter with the given list and notifies the adapter so
 * the attached list redraws.
 */
package com.zaldalin.fac.connect.views;

import java.util.ArrayList;

/**
 * A runnable to update the list adapter for the network fragment.
 */
class UpdateListRunnable implements Runnable
{

    final ArrayList list;
    final LCCNetworkSelectionFragment fragment;

    UpdateListRunnable(final LCCNetworkSelectionFragment fragment,
            final ArrayList list)
    {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run()
    {
        // The adapter is cleared first so that items from an earlier update do not remain next to
        // the new ones.
        this.fragment.adapter.clear();
        this.fragment.adapter.addAll(this.list);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
