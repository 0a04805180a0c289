/*
 * Runs a full LccApi data update on a background thread and reports the outcome through the
 * ConnectCallbacks stored on the ConnectController. The constructor installs the callbacks as the
 * controller's listener. RegistrationProgressListener forwards download and install phases while
 * the update runs. performRegistration maps success, an unsuccessful result and each Lcc exception
 * to onSuccess, onFailure or onLoginRequired. It then clears the controller's processing flag and
 * ConnectLauncher's registering flag.
 */
package com.zaldalin.fac.connect;

import android.content.Context;
import android.os.AsyncTask;

import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;

import lcc.sdk.android.client.core.api.LccApi;
import lcc.sdk.android.client.core.api.LccDownloadException;
import lcc.sdk.android.client.core.api.LccLoginRequiredException;
import lcc.sdk.android.client.core.api.LccNetworkException;
import lcc.sdk.android.client.core.api.LccServerException;
import lcc.sdk.android.client.core.api.LccTimeoutException;
import lcc.sdk.android.client.core.api.UpdateType;

class LccRegistrationTask extends
        AsyncTask<Void, Void, Void> {

    final ConnectController controller;
    LccApi lccClient;
    Context context;

    public LccRegistrationTask(ConnectController connectController, LccApi client, Context c, ConnectCallbacks callbacks) {
        controller = connectController;
        lccClient = client;
        context = c;
        // Replaces whatever listener was set before, so the latest task owns the callback target
        // for itself and its progress listener.
        controller.listener = callbacks;
    }

    protected Void performRegistration(Void... params) {
        SettingsManager settings = SettingsManager.getInstance(context);
        try {
            // Blocks this worker thread until the full update returns, while the progress listener
            // receives phases.
            if (lccClient.update(UpdateType.DUFull,
                    new RegistrationProgressListener(this)).success) {
                // On success, the analytics event, settings refresh and clearing of the
                // forced-update flag all happen before the listener is told.
                AnalyticsEvents.getInstance(context).trackNetworkUpdate(true);
                DeltaUpdateChecker.refreshSettings(context);
                settings.setForceLccUpdate(context, false);
                ConnectLauncher.setDownloadingData(false);

                if (controller.listener != null) {
                    // Listener callbacks run on this worker thread, not the UI thread, because
                    // they are made from doInBackground.
                    controller.listener.onSuccess();
                }
            } else {
                ConnectLauncher.setDownloadingData(false);
                if (controller.listener != null) {
                    controller.listener.onFailure();
                }
            }
        } catch (LccTimeoutException e) {
            ConnectLauncher.setDownloadingData(false);
            if (controller.listener != null) {
                controller.listener.onFailure();
            }
        } catch (LccDownloadException e) {
            ConnectLauncher.setDownloadingData(false);
            if (controller.listener != null) {
                controller.listener.onFailure();
            }
        } catch (LccNetworkException e) {
            ConnectLauncher.setDownloadingData(false);
            if (controller.listener != null) {
                controller.listener.onFailure();
            }
        } catch (LccLoginRequiredException e) {
            // Login required does not clear the downloading flag here, unlike the other failure paths.
            settings.setForceLccUpdate(context, false);
            if (controller.listener != null) {
                controller.listener.onLoginRequired();
            }
        } catch (LccServerException e) {
            ConnectLauncher.setDownloadingData(false);
            if (controller.listener != null) {
                controller.listener.onFailure();
            }
        }

        // Runs after each outcome handled above, including login required.
        ConnectController.setProcessing(false);
        ConnectLauncher.setRegistering(false);

        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // No onPostExecute is defined, so all reporting happens from the worker thread.
        return performRegistration(params);
    }

}
