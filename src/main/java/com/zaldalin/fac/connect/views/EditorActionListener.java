/*
 * Submits the logs form when the keyboard's Send action fires.
 */
package com.zaldalin.fac.connect.views;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

  final LCCSubmitLogs logs;

  EditorActionListener(LCCSubmitLogs la) {
    logs = la;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

    if (actionId == EditorInfo.IME_ACTION_SEND) {
      logs.validateAndSubmit();
    }

    // Returning false leaves the event unconsumed, so the editor's default handling still runs,
    // for Send as well.
    return false;
  }

}
