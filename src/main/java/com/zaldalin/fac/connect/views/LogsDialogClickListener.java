/*
 * Closes the logs dialog. If the fragment is still attached, it then goes back within the connect
 * container when connected, or finishes the activity when not.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class LogsDialogClickListener implements DialogInterface.OnClickListener {

  final LCCSubmitLogs logs;

  LogsDialogClickListener(LCCSubmitLogs la) {
    logs = la;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
    if (logs.getActivity() != null) {
      if (logs.isConnected()) {
        logs.getConnectContainer().handleBack();
      } else {
        logs.getActivity().finish();
      }
    }
  }
}
