/*
 * Counts consecutive failed connect and disconnect attempts in one shared instance. When either
 * count reaches maxAttempts, it shows a dialog with an OK button on the given activity and resets
 * that count. Callers report each failure through onConnectFailed or onDisconnectFailed and can
 * call resetCounters after a success. The boolean result tells whether the threshold was hit on
 * that call.
 */
package com.zaldalin.fac.connect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import de.telekom.hotspotpro.R;

public class ConnectionFailureHandler {

    private static ConnectionFailureHandler instance;

    private String tag = "ConnectionFailureHandler";

    /**
     * Both counters start at 0 and return to 0 as soon as they reach maxAttempts, so with
     * maxAttempts 3 the dialog appears on the third, sixth, ninth failure in a row.
     */
    private int connectAttempts = 0;
    private int disconnectAttempts = 0;
    private int maxAttempts = 3;

    private ConnectionFailureHandler() {
    }

    public static ConnectionFailureHandler getInstance() {
        if (instance == null) {
            instance = new ConnectionFailureHandler();
        }
        return instance;
    }

    /**
     * The dialog is built on the calling thread but shown through runOnUiThread, so failures can
     * be reported from a background thread; setCancelable(false) means only OK dismisses it.
     */
    private void showMessage(final Activity context, final String message) {

        if (context != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //nothing to do
                }
            });

            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    builder.show();
                }
            });
        } else {
            Log.i(tag, "Failed to Disconnect Message was not shown due to context being null");
        }

    }

    private void resetConnectAttempts() {
        connectAttempts = 0;
    }

    private boolean handleFailure(Activity context) {

        boolean handled = false;
        // Connect failures are checked before disconnect failures.
        if (getConnectAttempts() >= maxAttempts) {
            handleConnectFailure(context);
            handled = true;
        } else if (getDisconnectAttempts() >= maxAttempts) {
            handleDisconnectFailure(context);
            handled = true;
        }

        return handled;
    }

    private void resetDisconnectAttempts() {
        disconnectAttempts = 0;
    }

    private void handleDisconnectFailure(Activity context) {
        resetDisconnectAttempts();

        if (context != null) {
            String msg = context.getString(R.string.failed_to_disconnect_message);
            showMessage(context, msg);
        }
    }

    private int getConnectAttempts() {
        return connectAttempts;
    }

    private void handleConnectFailure(Activity context) {
        // The count is reset before the null check, so a null activity still restarts the count,
        // just without a dialog.
        resetConnectAttempts();

        if (context != null) {
            String msg = context.getString(R.string.failed_to_connect_message);
            showMessage(context, msg);
        }
    }

    private int getDisconnectAttempts() {
        return disconnectAttempts;
    }

    /**
     * Example: three calls in a row return false, false and true; the third shows the
     * connect-failed message and sets the count back to 0.
     */
    public boolean onConnectFailed(Activity context) {
        connectAttempts++;
        return handleFailure(context);
    }

    public void resetCounters() {
        resetConnectAttempts();
        resetDisconnectAttempts();
    }

    public boolean onDisconnectFailed(Activity context) {
        disconnectAttempts++;
        return handleFailure(context);
    }

}
