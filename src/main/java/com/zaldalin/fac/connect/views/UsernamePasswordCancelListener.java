package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

/**
 * A cancel listener that resets the fragment of the given task.
 */
class UsernamePasswordCancelListener implements DialogInterface.OnCancelListener
{
    final DeregisterUsernamePasswordTask task;

    UsernamePasswordCancelListener(DeregisterUsernamePasswordTask task)
    {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // Cancelling the deauthorised-device message resets the fragment.
        this.task.fragment.closeScreen();
    }
}
