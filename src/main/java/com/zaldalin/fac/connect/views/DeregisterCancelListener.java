package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

/**
 * A cancellation listener. Used to reset the device management fragment (by calling #reset())
 */
class DeregisterCancelListener implements DialogInterface.OnCancelListener
{
    final DeregisterDeviceTask task;

    DeregisterCancelListener(DeregisterDeviceTask task)
    {
        // The task is held only to reach its fragment when the dialog is cancelled.
        this.task = task;
    }

    @Override
    public void onCancel(final DialogInterface dialog)
    {
        // Cancelling the deauthorised-device message resets the fragment instead of returning to
        // the device list.
        this.task.fragment.closeScreen();
    }
}
