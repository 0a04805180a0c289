/*
 * A Runnable that passes the connect fragment and its host activity, which must be a BaseActivity,
 * to DeauthDialogHelper.handleAuthorisation.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.DeauthDialogHelper;

class ConnectRegistrationRunnable implements Runnable {

  final LCCConnectFragment fragment;

  ConnectRegistrationRunnable(LCCConnectFragment f) {
    fragment = f;
  }

  @Override public void run() {

    DeauthDialogHelper.handleAuthorisation((BaseActivity) fragment.getActivity(), fragment);
  }
}
