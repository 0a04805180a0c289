/*
 * Removes a registered device using the username and password held by the fragment, doing the work
 * in the background and updating the screen on the UI thread. onPreExecute marks the fragment busy
 * and shows a progress message naming the device. doInBackground keeps the outcome in the success
 * and error fields, and onPostExecute uses them to close the screen, drop the device from the
 * list, or show a dialog or message. A successful removal also disables analytics and sets the
 * fragment's credentialsSaved flag.
 */
package com.zaldalin.fac.connect.views;

import android.os.AsyncTask;

import com.zaldalin.fac.utils.analytics.AnalyticsEvents;

import lcc.client.library.api.devices.common.ApiException;
import lcc.client.library.api.devices.common.AuthenticationException;
import lcc.client.library.api.devices.common.CredentialsException;
import lcc.client.library.api.devices.common.DeauthorisedException;
import lcc.client.core.api.devices.model.DeviceCredentials;
import lcc.client.library.api.devices.common.DeviceRemovedException;
import lcc.client.library.api.devices.common.NoNetworkException;
import lcc.client.library.api.devices.common.RegistrationException;
import lcc.client.library.api.devices.common.ServerErrorException;
import lcc.client.library.api.devices.common.ServiceUnavailableException;

import de.telekom.hotspotpro.R;

/**
 * An asynchronous task to de-register a device using the user's credentials.
 */
public class DeregisterUsernamePasswordTask extends
        AsyncTask<Void, Void, Void>
{
    /**
     * Supplies the connection helper, the stored username and password, the device list and the
     * progress views. It is used from both threads.
     */
    final LCCDeviceManagementUsernamePasswordFragment fragment;
    /**
     * Stays false whenever the helper throws, so onPostExecute takes the failure path.
     */
    boolean success = false;
    DeviceCredentials device;
    /**
     * Holds the caught exception, or null when the helper returned false. Its type selects the
     * message shown in onPostExecute.
     */
    Exception error;

    /**
     * Creates an asynchronous de-registration task
     * @param fragment the managing fragment
     * @param device the device to deregister
     */
    public DeregisterUsernamePasswordTask(final LCCDeviceManagementUsernamePasswordFragment fragment,
            final DeviceCredentials device)
    {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        try
        {
            // The current device is removed without credentials, while any other device needs the
            // username and password that LoadDevicesTask copied into the fragment.
            if (this.device.currentDevice)
            {
                this.success = this.fragment.getConnectionHelper().deregisterAuthorisedDevice();
            }
            else
            {
                this.success = this.fragment.getConnectionHelper().deregisterDeviceWithCredentials(
                        this.device, this.fragment.username, this.fragment.password);
            }
            if (this.success)
            {
                // Analytics are turned off after any successful removal, whichever device was
                // removed.
                AnalyticsEvents.getInstance(this.fragment.getActivity()).setAnalyticsEnabled(false);
            }
        }
        catch (ApiException ex)
        {
            this.error = ex;
            ex.printStackTrace();
        }
        catch (NoNetworkException ex)
        {
            this.error = ex;
            ex.printStackTrace();
        }
        catch (AuthenticationException ex)
        {
            this.error = ex;
            ex.printStackTrace();
        }
        catch (DeauthorisedException ex)
        {
            this.error = ex;
            ex.printStackTrace();
        }
        catch (RegistrationException ex)
        {
            this.error = ex;
            ex.printStackTrace();
        }
        catch (ServerErrorException ex)
        {
            this.error = ex;
            ex.printStackTrace();
        }
        catch (DeviceRemovedException ex)
        {
            this.error = ex;
            ex.printStackTrace();
        }
        catch (CredentialsException ex)
        {
            this.error = ex;
            ex.printStackTrace();
        }
        catch (ServiceUnavailableException ex)
        {
            this.error = ex;
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Here busy is set before the progress message is shown. onPostExecute clears it before
        // any branch runs.
        this.fragment.busy = true;
        this.fragment.deregisterByName(this.fragment.getString(R.string.deregistering_,
                this.device.name));
    }

    @Override
    protected void onPostExecute(final Void result)
    {
        this.fragment.busy = false;

        if (this.success)
        {
            this.fragment.hideProgress();

            // the authorised device itself was deregistered
            if (this.device.currentDevice)
            {
                this.fragment.closeScreen();
            }
            else
            {
                // remove the device from the list
                this.fragment.devices.remove(this.device);

                // back to the device list
                this.fragment.updateAdapter(DeviceManagementState.DISPLAY_DEVICES);
            }

            // This is set on both success branches, after the screen is closed or the list is
            // updated.
            this.fragment.credentialsSaved = true;
        }
        else
        {
            // With no attached activity the string lookups below cannot run, so a late failure
            // shows nothing.
            if (this.fragment.getActivity() != null)
            {
                if ((this.error != null))
                {
                    this.error.printStackTrace();

                    // A deauthorised or removed device is treated as already gone. The current
                    // device closes the screen, and any other device gets a dialog whose cancel
                    // listener also closes the screen.
                    if ((this.error instanceof DeauthorisedException)
                            || (this.error instanceof DeviceRemovedException))
                    {
                        this.fragment.hideProgress();

                        if (this.device.currentDevice)
                        {
                            this.fragment.closeScreen();
                        }
                        else
                        {
                            this.fragment.baseActivity.showDialog(
                                this.fragment.getActivity().getString(R.string.device_was_deauthorised_from_server),
                                new UsernamePasswordCancelListener(this));
                        }
                        return;
                    }
                    // A missing network gets its own message instead of the generic failure text.
                    if ((this.error instanceof NoNetworkException))
                    {
                        this.fragment.hideLoadingState();
                        this.fragment.baseActivity.showMessage(this.fragment.getActivity().getString(
                                R.string.internet_conenction_unavailable));
                        return;
                    }
                }

                // Everything else ends here with the generic message. This covers credential and
                // service-unavailable errors, the other caught types, and a false result with no
                // exception.
                this.fragment.hideLoadingState();
                this.fragment.baseActivity.showMessage(this.fragment.getActivity().getString(
                        R.string.lcc_device_management_failed));
            }
        }

        super.onPostExecute(result);
    }
}
