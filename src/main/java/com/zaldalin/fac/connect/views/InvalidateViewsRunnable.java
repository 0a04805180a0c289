package com.zaldalin.fac.connect.views;

/**
 * Runnable for invalidating the views of the list.
 */
class InvalidateViewsRunnable implements Runnable
{
    final CancelClickListener listener;

    InvalidateViewsRunnable(CancelClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // Redraws the visible rows without changing the adapter data.
        this.listener.fragment.networkList.invalidateViews();
    }
}
