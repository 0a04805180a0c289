/*
 * Checks the authentication status reported by a connect fragment's connection helper. When the
 * device is no longer authorised, it resets the connect container to registration, hides progress
 * and shows an alert that cannot be cancelled. The alert's OK button is wired to DeauthOkListener.
 * The dialog is built and shown through ShowDialogRunnable on the UI thread, which first cancels
 * any earlier dialog held in the static field.
 */
package com.zaldalin.fac.connect;

import android.app.AlertDialog;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.views.BaseConnectFragment;

import lcc.sdk.android.client.core.api.AuthenticationStatus;
import lcc.sdk.android.client.core.api.LccAuthException;
import lcc.sdk.android.client.core.api.LccNetworkException;
import lcc.sdk.android.client.core.api.LccRequestException;
import lcc.sdk.android.client.core.api.LccServerException;

import de.telekom.hotspotpro.R;

public class DeauthDialogHelper {
    /**
     * Last dialog shown; ShowDialogRunnable cancels it before storing a replacement.
     */
    static AlertDialog dialog;

    /**
     * Each of the four Lcc exceptions is only printed, so a failed status query shows no dialog.
     */
    public static void handleAuthorisation(BaseActivity activity, BaseConnectFragment container) {
        AuthenticationStatus status = null;
        try {
            status = container
                    .getConnectionHelper()
                    .getAuthenticationStatus();
            // A null activity skips the dialog even when the status says not authorised.
            if (status == AuthenticationStatus.ASNotAuthorised && activity != null) {
                showDeauthDialog(activity, container);
            }
        } catch (LccAuthException e) {
            e.printStackTrace();
        } catch (LccNetworkException e) {
            e.printStackTrace();
        } catch (LccRequestException e) {
            e.printStackTrace();
        } catch (LccServerException e) {
            e.printStackTrace();
        }

    }

    public static void showDeauthDialog(final BaseActivity activity, final BaseConnectFragment fragment) {
        if (fragment != null) {
            if (activity != null) {

                try {
                    // A failure of the reset is printed and ignored, so progress is still hidden
                    // and the dialog still shown.
                    fragment.getConnectContainer().resetToRegistration();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.hideProgress();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Not cancelable, so the user can leave only through the OK button and its
                // listener.
                builder.setCancelable(false);
                builder.setMessage(R.string.device_was_deauthorised_from_server);
                builder.setPositiveButton(activity.getString(android.R.string.ok), new DeauthOkListener(activity, fragment));
                // Creating and showing the dialog is posted to the activity's UI thread.
                activity.runOnUiThread(new ShowDialogRunnable(builder));
            }
        }
    }
}
