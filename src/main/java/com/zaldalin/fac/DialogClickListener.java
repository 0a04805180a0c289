/*
 * Forwards a press of the OK button to the owning runnable's cancel listener, so OK and cancel
 * share one callback; it does nothing when no listener was given.
 */
package com.zaldalin.fac;

import android.content.DialogInterface;

class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    final ErrorDialogRunnable owner;

    DialogClickListener(ErrorDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.listener != null) {
            owner.listener.onCancel(dialog);
        }
    }
}
