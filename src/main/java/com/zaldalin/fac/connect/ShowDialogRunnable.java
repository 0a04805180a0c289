/*
 * Runs on the UI thread to replace the shared deauthorisation dialog: any dialog still stored in
 * DeauthDialogHelper is cancelled, then a new one is created from the builder, stored and shown.
 */
package com.zaldalin.fac.connect;

import android.app.AlertDialog;

final class ShowDialogRunnable
  implements Runnable
{
  final AlertDialog.Builder builder;

  ShowDialogRunnable(AlertDialog.Builder builder)
  {
    this.builder = builder;
  }

  @Override
  public void run()
  {
    // Cancelling first means repeated deauthorisation checks do not stack dialogs on screen.
    if (DeauthDialogHelper.dialog != null) {
      DeauthDialogHelper.dialog.cancel();
    }
    DeauthDialogHelper.dialog = builder.create();
    DeauthDialogHelper.dialog.show();
  }
}
