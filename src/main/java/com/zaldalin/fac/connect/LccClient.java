/*
 * Keeps one process-wide LccApi, built lazily from a library key string resource, and answers
 * whether the device is registered. isRegistered returns false without asking the client when the
 * context is null or the build has no alternate login. Otherwise it reads the registration state,
 * retrying once if the first request throws.
 */
package com.zaldalin.fac.connect;

import android.content.Context;

import com.zaldalin.fac.BuildConfig;

import lcc.sdk.android.client.core.api.LccApi;
import lcc.sdk.android.client.core.api.LccInitException;
import lcc.sdk.android.client.core.api.LccKeyException;
import lcc.sdk.android.client.core.api.LccRequestException;
import lcc.sdk.android.client.core.api.RegistrationState;

import de.telekom.hotspotpro.R;

public class LccClient {

    static LccApi instance;

    public static LccApi getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new LccApi(
                        context.getString(R.string.lcc_library_key),
                        context
                );
            } catch (LccInitException | LccKeyException e) {
            }
        }

        return instance;
    }

    public static boolean isRegistered(Context context) {
        if (context != null) {
            if (BuildConfig.hasAlternateLogin()) {
                try {
                    return getInstance(context).getRegistrationState() == RegistrationState.RSRegistered;
                } catch (LccRequestException e) {
                    // A second request follows a failed first one; if it also fails, the error is
                    // printed and the method falls through to false.
                    try {
                        return getInstance(context).getRegistrationState() == RegistrationState.RSRegistered;
                    } catch (LccRequestException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return false;
    }
}
