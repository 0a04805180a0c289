/*
 * Runnable, posted to the UI thread, that shows the manager's progress dialog with a message and
 * builds the dialog on first use.
 */
package com.zaldalin.fac.utils;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.zaldalin.thirdparty.progresswheel.ProgressWheel;

import de.telekom.hotspotpro.R;

class ShowProgressRunnable implements Runnable {

    final ProgressManager manager;
    final String message;

    ShowProgressRunnable(ProgressManager pm, String m){
        this.manager = pm;
        this.message = m;
    }

    @Override
    public void run() {

        if (this != null) {
            // An existing dialog only has its text replaced, so repeated calls reuse one dialog.
            if (manager.dialog != null) {
                ((TextView) manager.dialog.findViewById(R.id.txtProgressMessage)).setText(message);
            } else {
                manager.dialog = new ProgressDialog(ProgressManager.context);
                manager.dialog.setIndeterminate(true);
                manager.dialog.setCancelable(false);
                manager.dialog.show();
                // The custom layout is set after show(), once the dialog has created its own
                // views, so it replaces them.
                manager.dialog.setContentView(R.layout.progress_wheel_dialog);

                manager.wheel = new ProgressWheel(ProgressManager.context, null);
                // The spinner comes from the inflated layout; spin() is called only when it is not
                // already spinning.
                manager.wheel = (ProgressWheel) manager.dialog.findViewById(R.id.pw_spinner);
                if (!manager.wheel.isSpinning()) {
                    manager.wheel.spin();
                }

                if (manager.dialog != null) {
                    ((TextView) manager.dialog.findViewById(R.id.txtProgressMessage)).setText(message);
                }
            }
        }
    }
}
