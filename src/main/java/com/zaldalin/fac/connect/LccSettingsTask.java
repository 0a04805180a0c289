/*
 * Runs a full data update through the settings fragment's connection helper on a background thread
 * and reports back to that fragment, which it reads from the ConnectController each time.
 * SettingsProgressListener shows the download and install phases. Success triggers analytics, a
 * settings refresh and onUpdateFinished. A login-required error prompts for login, and other
 * failures call onUpdateFailed. performSettings then clears the processing and registering flags,
 * and onPostExecute re-enables the fragment's actions on the UI thread.
 */
package com.zaldalin.fac.connect;

import android.os.AsyncTask;

import com.zaldalin.fac.utils.analytics.AnalyticsEvents;

import lcc.sdk.android.client.core.api.LccDownloadException;
import lcc.sdk.android.client.core.api.LccLoginRequiredException;
import lcc.sdk.android.client.core.api.LccNetworkException;
import lcc.sdk.android.client.core.api.LccServerException;
import lcc.sdk.android.client.core.api.LccTimeoutException;
import lcc.sdk.android.client.core.api.UpdateType;

class LccSettingsTask extends
        AsyncTask<Void, Void, Void> {

    final ConnectController controller;

    LccSettingsTask(ConnectController controller) {
        this.controller = controller;
    }

    protected Void performSettings(Void... params) {
        try {

            // Requires a settings fragment to be set on the controller, as startSettings does; the
            // null checks below cover the fragment being unset by the time the update returns.
            if (controller
                    .getSettingsFragment().getConnectionHelper()
                    .update(UpdateType.DUFull, new SettingsProgressListener(this)).success) {
                // Uses the application context stored by startSettings rather than the fragment's
                // context.
                AnalyticsEvents.getInstance(controller.appContext).trackNetworkUpdate(true);
                if (controller.getSettingsFragment() != null) {
                    DeltaUpdateChecker.refreshSettings(controller.appContext);
                    controller.getSettingsFragment().onUpdateFinished();
                }
            } else {
                if (controller.getSettingsFragment() != null) {
                    controller.getSettingsFragment().onUpdateFailed();
                }
            }

        } catch (LccTimeoutException e) {
            if (controller.getSettingsFragment() != null) {
                controller.getSettingsFragment().onUpdateFailed();
            }
        } catch (LccDownloadException e) {
            if (controller.getSettingsFragment() != null) {
                controller.getSettingsFragment().onUpdateFailed();
            }
        } catch (LccNetworkException e) {
            if (controller.getSettingsFragment() != null) {
                controller.getSettingsFragment().onUpdateFailed();
            }
        } catch (LccLoginRequiredException e) {
            // Login required prompts for credentials instead of reporting failure; the flags are
            // still cleared below.
            if (controller.getSettingsFragment() != null) {

                controller.getSettingsFragment().promptLogin();

            }
        } catch (LccServerException e) {
            if (controller.getSettingsFragment() != null) {
                controller.getSettingsFragment().onUpdateFailed();
            }
        }

        // Reached after every outcome handled above.
        ConnectController.setProcessing(false);
        ConnectLauncher.setRegistering(false);

        return null;
    }

    /**
     * Calls the base onPostExecute directly, then re-enables actions; it runs on the UI thread
     * because onPostExecute delegates here once performSettings returns.
     */
    protected void handleResult(Void v) {
        super.onPostExecute(v);
        if (controller.getSettingsFragment() != null) {
            controller.getSettingsFragment().enableActions();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return performSettings(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        handleResult(v);
    }

}
