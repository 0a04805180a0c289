package com.zaldalin.fac.connect.views;

import android.view.View;

/**
 * Shows or removes the primary and secondary views from the fragment's current answers.
 */
class UpdateVisibilityRunnable implements Runnable {

  final ConnectContainerFragment fragment;

  UpdateVisibilityRunnable(ConnectContainerFragment f) {
    fragment = f;
  }

  @Override
  public void run() {
    if (fragment.shouldShowPrimary()) {
      fragment.primaryView.setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so a hidden view takes no layout space.
      fragment.primaryView.setVisibility(View.GONE);
    }
    if (fragment.shouldShowSecondary()) {
      fragment.secondaryView.setVisibility(View.VISIBLE);
    } else {
      fragment.secondaryView.setVisibility(View.GONE);
    }
  }
}
