/*
 * A base fragment that gives connect screens a connection helper from LccClient and a check
 * returning ScreenUtils.isTablet for the activity. It also returns their parent fragment cast to
 * ConnectContainerFragment.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.connect.LccClient;
import com.zaldalin.fac.utils.device.ScreenUtils;

import connection.sdk.core.api.service.model.ConnectionHelper;

public class BaseConnectFragment extends BaseFragment {

    public ConnectionHelper getConnectionHelper()
    {
        return LccClient.getInstance(getActivity());
    }


    public boolean isConnected()
    {
        try
        {
            return ScreenUtils.isTablet(getActivity());
        }
        catch (Exception e)
        {}
        // Any exception from the tablet check is swallowed, and the method then returns true.
        return true;
    }

    public ConnectContainerFragment getConnectContainer()
    {
        return  (ConnectContainerFragment)getParentFragment();
    }

}
