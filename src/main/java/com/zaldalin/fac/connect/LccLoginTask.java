package com.zaldalin.fac.connect;

import android.os.AsyncTask;

import com.zaldalin.fac.connect.views.LCCRegistrationFragment;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;

import app.registration.ErrorCode;

import lcc.sdk.android.client.core.api.LccAuthException;
import lcc.sdk.android.client.core.api.LccNetworkException;
import lcc.sdk.android.client.core.api.LccRequestException;
import lcc.sdk.android.client.core.api.LccServerException;
import lcc.sdk.android.client.core.api.RegistrationState;

/**
 * Registers this device with the credentials the controller holds, then reports the outcome to
 * the registration form: registered, no internet, too many devices on the account, or failed.
 */
class LccLoginTask extends AsyncTask<Void, Void, Void> {

    final ConnectController controller;
    RegistrationState state;
    /**
     * Set only when one of the four caught exceptions is thrown; state then stays null. Other
     * exceptions are not caught here.
     */
    Exception error;

    LccLoginTask(ConnectController controller) {
        this.controller = controller;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            state = LccClient.getInstance(controller.appContext).register(controller.username, controller.password);
        } catch (LccRequestException e) {
            error = e;
        } catch (LccNetworkException e) {
            error = e;
        } catch (LccAuthException e) {
            error = e;
        } catch (LccServerException e) {
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // A null state, after a caught error, counts as not registered.
        boolean registered = state == RegistrationState.RSRegistered;
        AnalyticsEvents.getInstance(controller.appContext).trackDeviceRegistration(registered);
        // The flag is cleared and the attempt tracked even when no form is left to report to.
        ConnectLauncher.setRegistering(false);
        LCCRegistrationFragment fragment = controller.getRegistrationFragment();
        // The form may be gone by the time the task ends; the result is then dropped.
        if (fragment == null) {
            return;
        }
        if (registered) {
            // The container goes on to download the connection data.
            fragment.onRegistrationSucceeded();
            fragment.resetCredentialsAfterSuccess();
            return;
        }
        // Progress is hidden only on failure. On success the container keeps it up for the data
        // download.
        if (controller.getContainerFragment() != null) {
            controller.getContainerFragment().hideProgress(false);
        }
        // A null message becomes "null" through valueOf, so it never matches the enum name and
        // counts as a plain failure.
        if (error instanceof LccNetworkException) {
            fragment.onNoInternet();
        } else if (error instanceof LccRequestException
                && String.valueOf(error.getMessage()).startsWith(ErrorCode.WELROLIO_REG_MAX_DEVICES.name())) {
            fragment.onMaxDevicesReached();
        } else {
            fragment.onRegistrationFailed();
        }
    }
}
