package com.zaldalin.fac.connect.views;

/**
 * A runnable that shows the fragment's current state again.
 */
class RefreshRunnable implements Runnable
{
    final NetworkCheckRunnable task;

    RefreshRunnable(NetworkCheckRunnable task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        // Redrawing the current state picks up the new connected value.
        this.task.fragment.setState(this.task.fragment.state);
    }
}
