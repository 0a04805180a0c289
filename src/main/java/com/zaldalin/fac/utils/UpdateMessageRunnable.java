/*
 * Runnable that replaces the text of the manager's existing progress dialog; when no dialog is
 * held it does nothing and creates none.
 */
package com.zaldalin.fac.utils;

import android.widget.TextView;

import de.telekom.hotspotpro.R;

class UpdateMessageRunnable implements Runnable {

    final ProgressManager manager;
    final String message;

    UpdateMessageRunnable(ProgressManager pm, String m){
        this.manager = pm;
        this.message = m;
    }

    @Override
    public void run() {
        if (manager.dialog != null) {
            ((TextView) manager.dialog.findViewById(R.id.txtProgressMessage)).setText(message);
        }
    }
}
