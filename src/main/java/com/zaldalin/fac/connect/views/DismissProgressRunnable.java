/*
 * Cancels the submit-logs progress dialog if it is showing and drops the reference, so a second
 * run finds null and does nothing.
 */
package com.zaldalin.fac.connect.views;

class DismissProgressRunnable implements Runnable {

  final LCCSubmitLogs logs;

  DismissProgressRunnable(LCCSubmitLogs la) {
    logs = la;
  }

  @Override
  public void run() {
    if ((logs.progressDialog != null) && (logs.progressDialog.isShowing())) {
      logs.progressDialog.cancel();
      logs.progressDialog = null;
    }
  }
}
