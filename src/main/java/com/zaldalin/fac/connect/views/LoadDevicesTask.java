/*
 * Fetches the devices registered for the stored user in the background and shows them in the
 * username and password management fragment. onPreExecute puts the adapter in its loading state.
 * doInBackground copies the username and password from ConnectLauncher into the fragment and asks
 * the connection helper for the devices. onPostExecute then either reports the failure or displays
 * the list. The credentials left on the fragment are later used by the credential-based
 * deregistration task.
 */
package com.zaldalin.fac.connect.views;

import android.os.AsyncTask;

import com.zaldalin.fac.connect.ConnectLauncher;

import lcc.client.library.api.devices.common.ApiException;
import lcc.client.library.api.devices.common.CredentialsException;
import lcc.client.library.api.devices.common.NoNetworkException;
import lcc.client.library.api.devices.common.ServiceUnavailableException;

/**
 * Loads the registered devices for the given user.
 */
class LoadDevicesTask extends AsyncTask<Void, Void, Void>
{
    final LCCDeviceManagementUsernamePasswordFragment fragment;
    /**
     * This stays null unless one of the four caught exception types is thrown, and onPostExecute
     * branches on it.
     */
    Exception error = null;

    LoadDevicesTask(final LCCDeviceManagementUsernamePasswordFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        // clear the device list before loading
        this.fragment.devices = null;
        // If either the credential lookup or getDevices throws, devices stays null rather than
        // keeping a list from an earlier load.
        try
        {
            this.fragment.username = ConnectLauncher.getUsername();
            this.fragment.password = ConnectLauncher.getPassword();
            this.fragment.devices = this.fragment.getConnectionHelper().getDevices(
                    this.fragment.username, this.fragment.password);
        }
        catch (ApiException ex)
        {
            this.error = ex;
        }
        catch (NoNetworkException ex)
        {
            this.error = ex;
        }
        catch (CredentialsException ex)
        {
            this.error = ex;
        }
        catch (ServiceUnavailableException ex)
        {
            this.error = ex;
        }
        return null;
    }

    @Override
    protected void onPreExecute()
    {
        this.fragment.updateAdapter(DeviceManagementState.LOADING);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(final Void result)
    {
        super.onPostExecute(result);
        // Any caught exception goes to onLoadFailed. Otherwise the list is displayed with whatever
        // the helper returned.
        if (this.error != null)
        {
            this.fragment.onLoadFailed();
        }
        else
        {
            this.fragment.updateAdapter(DeviceManagementState.DISPLAY_DEVICES);
        }
    }
}
