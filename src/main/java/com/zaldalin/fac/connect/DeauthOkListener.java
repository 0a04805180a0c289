/*
 * Handles the OK press on the deauthorisation dialog. It queries the authentication status once
 * more and then picks a follow-up from the fragment's connection state. A connected fragment gets
 * its side menu refreshed on the UI thread. Otherwise a SideMenuContainerActivity has its connect
 * container resumed, and any other activity is finished.
 */
package com.zaldalin.fac.connect;

import android.content.DialogInterface;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.views.BaseConnectFragment;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

import lcc.sdk.android.client.core.api.LccAuthException;
import lcc.sdk.android.client.core.api.LccNetworkException;
import lcc.sdk.android.client.core.api.LccRequestException;
import lcc.sdk.android.client.core.api.LccServerException;

final class DeauthOkListener
        implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final BaseConnectFragment fragment;

    DeauthOkListener(BaseActivity activity, BaseConnectFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity != null) {
            if (fragment != null) {
                try {
                    // The returned status is discarded and all four exceptions are swallowed, so
                    // the branch below runs even when the query fails.
                    fragment
                            .getConnectionHelper()
                            .getAuthenticationStatus();
                } catch (LccRequestException e) {
                } catch (LccNetworkException e) {
                } catch (LccAuthException e) {
                } catch (LccServerException e) {
                }
                if (fragment.isConnected()) {
                    activity.runOnUiThread(new DeauthFinishRunnable(this));
                } else {
                    // Inside the side menu container, the connect screen is re-entered through
                    // onResume instead of closing the activity.
                    if (activity instanceof SideMenuContainerActivity) {
                        fragment.getConnectContainer().onResume();
                    } else {
                        activity.finish();
                    }

                }
            }
        }
    }
}
