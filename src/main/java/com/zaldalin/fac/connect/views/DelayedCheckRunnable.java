package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.connect.ConnectLauncher;

/**
 * Runnable to delay the check for login status.
 */
class DelayedCheckRunnable implements Runnable
{
    final FragmentSetupRunnable owner;

    DelayedCheckRunnable(FragmentSetupRunnable owner)
    {
        this.owner = owner;
    }

        @Override
        public void run()
        {
            try
            {
                // A 500 ms pause before reading the login status; an interruption just ends the
                // wait early.
                Thread.sleep(500);
            }
            catch (InterruptedException e) {}

            // The container's isProgressShowing flag is refreshed before either branch updates the display.
            owner.container.isProgressShowing = ConnectLauncher.isProgressShowing();
            if (owner.container.isProgressShowing)
            {
                owner.container.showProgress(ConnectLauncher.getStatusMessage());
            }
            else
            {
                owner.container.hideProgress(false);
            }
        }
}
