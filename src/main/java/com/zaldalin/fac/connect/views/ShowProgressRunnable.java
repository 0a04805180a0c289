/*
 * Shows the container's progress overlay with the given message and records the same message in
 * ConnectLauncher as the status message.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;
import android.widget.TextView;

import com.zaldalin.fac.connect.ConnectLauncher;

import de.telekom.hotspotpro.R;

class ShowProgressRunnable implements Runnable {

  final ConnectContainerFragment fragment;
  final String message;

  ShowProgressRunnable(ConnectContainerFragment f, String msg) {
    fragment = f;
    message = msg;
  }

  @Override
  public void run() {
    // Alpha is reset to 1 because FadeOutAnimation may have left the frame partly or fully
    // transparent.
    fragment.progressFrame.setAlpha(1);
    fragment.progressFrame.setVisibility(View.VISIBLE);
    // Being clickable lets the overlay take touches instead of the views beneath it.
    fragment.progressFrame.setClickable(true);

    // Checked so that repeated calls do not restart a wheel that is already spinning.
    if (!fragment.progressWheel.isSpinning()) {
      fragment.progressWheel.spin();
    }

    // add progress text
    ((TextView) fragment.progressFrame.findViewById(R.id.progress_text))
      .setText(message);

    ConnectLauncher.setStatusMessage(message);
  }
}
