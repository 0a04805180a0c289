/*
 * Notifies the FinderFragment's map fragment, then slides the buttons container's left margin from
 * the side-menu width back to zero over 300 ms, shows the right chevron and sets sideMenuClosed to
 * false.
 */
package com.zaldalin.fac.finder.views;

import android.view.animation.Animation;

import de.telekom.hotspotpro.R;

/**
 * Runnable that removes the sidemenu from the screen
 */
class FinderSideMenuRunnable implements Runnable{

    final FinderFragment fragment;

    FinderSideMenuRunnable(FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // An exception at any step stops the remaining steps and is discarded, so sideMenuClosed
        // changes only when every earlier call succeeds.
        try {

            fragment.mapFragment.onReady();

            int direction = (int) fragment.getResources().getDimension(R.dimen.side_menu_width);
            Animation animation = new SideMenuSlideOutAnimation(this, direction);
            animation.setDuration(300);
            fragment.buttonsContainer.startAnimation(animation);
            fragment.bottomButtonsFragment.showChevronRight();
            fragment.sideMenuClosed = false;
        } catch (Exception e) {

        }
    }
}
