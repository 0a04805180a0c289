/*
 * Removes a registered device from the account on a background thread and then updates the device
 * management fragment on the UI thread. onPreExecute shows a progress message naming the device
 * and marks the fragment busy. doInBackground calls the connection helper and keeps the outcome in
 * the success and error fields, and onPostExecute reads those fields to close the screen, drop the
 * device from the list, or show a dialog or message. A successful removal also turns analytics
 * off.
 */
package com.zaldalin.fac.connect.views;

import android.os.AsyncTask;

import com.zaldalin.fac.utils.analytics.AnalyticsEvents;

import lcc.client.library.api.devices.common.ApiException;
import lcc.client.library.api.devices.common.AuthenticationException;
import lcc.client.library.api.devices.common.DeauthorisedException;
import lcc.client.core.api.devices.model.DeviceCredentials;
import lcc.client.library.api.devices.common.DeviceRemovedException;
import lcc.client.library.api.devices.common.NoNetworkException;
import lcc.client.library.api.devices.common.RegistrationException;
import lcc.client.library.api.devices.common.ServerErrorException;

import de.telekom.hotspotpro.R;

/**
 * Asynchronous task to de-register a device.
 */
public class DeregisterDeviceTask extends AsyncTask<Void, Void, Void>
{
    /**
     * Supplies the connection helper, the device list and the progress views. It is used from both
     * the background thread and the UI thread.
     */
    final LCCDeviceManagementFragment fragment;
    /**
     * Set in doInBackground and read in onPostExecute. It stays false when the helper throws,
     * which sends onPostExecute down the failure path.
     */
    boolean success = false;
    DeviceCredentials device;
    /**
     * Holds the caught exception, or null when the helper just returned false. onPostExecute picks
     * the failure message from its type.
     */
    Exception error;

    /**
     * Creates a de-registration task
     * @param fragment the management fragment owning the task.
     * @param device the device to de-register.
     */
    public DeregisterDeviceTask(final LCCDeviceManagementFragment fragment,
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
            // The device in use right now goes through deregisterAuthorisedDevice, which takes no
            // device argument. Every other device is passed to deregisterDevice.
            if (this.device.currentDevice)
            {
                this.success = this.fragment.getConnectionHelper().deregisterAuthorisedDevice();
            }
            else
            {
                this.success = this.fragment.getConnectionHelper().deregisterDevice(this.device);
            }

            if (this.success)
            {
                // Analytics are switched off after any successful removal, not only when the
                // current device is removed.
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

        return null;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        this.fragment.deregisterByName(this.fragment.getString(R.string.deregistering_, this.device.name));
        // The busy flag is set when the task starts and is cleared first thing in onPostExecute.
        this.fragment.busy = true;
    }

    @Override
    protected void onPostExecute(final Void result)
    {
        // The flag is cleared before any branch, so it is reset on every exit path, including the
        // early returns below.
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
        }
        else
        {
            // Without an attached activity the string lookups cannot run, so a failure that
            // arrives after the screen has gone shows nothing.
            if (this.fragment.getActivity() != null)
            {
                if ((this.error != null))
                {
                    this.error.printStackTrace();

                    // A deauthorised or removed device is treated as already gone. The current
                    // device closes the screen, and for another device a dialog is shown whose
                    // cancel listener also closes the screen.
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
                                new DeregisterCancelListener(this));
                        }
                        return;
                    }
                    if ((this.error instanceof NoNetworkException))
                    {
                        this.fragment.hideLoadingState();
                        this.fragment.baseActivity.showMessage(this.fragment.getActivity().getString(
                                R.string.internet_conenction_unavailable));
                        return;
                    }
                }

                // Any other failure ends here with the generic failure message. This includes the
                // other caught types and a false result that came with no exception.
                this.fragment.hideLoadingState();
                this.fragment.baseActivity.showMessage(this.fragment.getActivity().getString(
                        R.string.lcc_device_management_failed));
            }
        }
        super.onPostExecute(result);
    }
}
