/*
 * Holds the shared state of the connect flow and starts the background tasks that work against the
 * LccApi client. startRegistration stores the fragments, credentials and application context,
 * copies the credentials into ConnectLauncher and runs an LccLoginTask. startSettings stores the
 * settings fragment, raises the processing flag and runs an LccSettingsTask. downloadData runs an
 * LccRegistrationTask, which installs the given callbacks as the listener. The shown tasks read
 * appContext, listener and the settings fragment back from this single instance, so those must be
 * set before a task that needs them runs.
 */
package com.zaldalin.fac.connect;

import android.content.Context;

import com.zaldalin.fac.connect.views.ConnectContainerFragment;
import com.zaldalin.fac.connect.views.LCCRegistrationFragment;
import com.zaldalin.fac.connect.views.LCCSettingsFragment;

import lcc.sdk.android.client.core.api.LccApi;

public class ConnectController {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    public static ConnectController instance;
    private ConnectContainerFragment containerFragment;
    private LCCRegistrationFragment registrationFragment;
    private LCCSettingsFragment settingsFragment;
    /**
     * Callback target read by LccRegistrationTask and RegistrationProgressListener; setListener
     * and each LccRegistrationTask constructor both overwrite it.
     */
    ConnectCallbacks listener;
    /**
     * Application context taken in startRegistration and startSettings; LccSettingsTask and
     * SettingsProgressListener use it for strings and analytics.
     */
    Context appContext;
    String username;
    String password;
    LccLoginTask registrationTask;

    private ConnectController() {
    }

    public static ConnectController getInstance() {
        if (instance == null) {
            instance = new ConnectController();
        }
        return instance;
    }

    /**
     * Forwards to ConnectLauncher so both tasks can lower the flag through the controller when
     * they finish.
     */
    public static void setProcessing(boolean processing) {
        ConnectLauncher.setProcessing(processing);
    }

    public void downloadData(Context context, LccApi lccClient,
                             ConnectCallbacks callbacks) {
        // The task's constructor overwrites listener with callbacks, so a listener set earlier
        // through setListener is replaced.
        new LccRegistrationTask(this, lccClient, context, callbacks).execute(null, null);
    }

    public void setListener(ConnectCallbacks listener) {
        this.listener = listener;
    }

    public void startRegistration(LCCRegistrationFragment fragment,
                                  ConnectContainerFragment container, String username, String password) {

        // The container must already be attached to an activity, since getActivity is dereferenced
        // here.
        this.appContext = container.getActivity().getApplicationContext();

        this.setContainerFragment(container);
        this.setRegistrationFragment(fragment);
        this.username = username;
        this.password = password;

        // The credentials are kept both on this controller and in ConnectLauncher.
        ConnectLauncher.setPassword(password);
        ConnectLauncher.setUsername(username);

        registrationTask = new LccLoginTask(ConnectController.this);
        registrationTask.execute(null,
                null);
    }

    public void startSettings(LCCSettingsFragment fragment) {

        this.appContext = fragment.getActivity().getApplicationContext();

        this.setSettingsFragment(fragment);
        // Raised here and lowered by LccSettingsTask at the end of performSettings after each
        // outcome it handles.
        setProcessing(true);
        new LccSettingsTask(this)
                .execute(null, null);
    }

    public ConnectContainerFragment getContainerFragment() {
        return containerFragment;
    }

    public void setContainerFragment(ConnectContainerFragment fragment) {
        this.containerFragment = fragment;
    }

    public LCCRegistrationFragment getRegistrationFragment() {
        return registrationFragment;
    }

    public void setRegistrationFragment(LCCRegistrationFragment fragment) {
        this.registrationFragment = fragment;
    }

    public LCCSettingsFragment getSettingsFragment() {
        return settingsFragment;
    }

    public void setSettingsFragment(LCCSettingsFragment fragment) {
        this.settingsFragment = fragment;
    }

}
