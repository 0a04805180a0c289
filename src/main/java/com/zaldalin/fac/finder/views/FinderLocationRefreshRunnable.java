/*
 * Hides the soft keyboard for the activity hosting the given FinderFragment, reading that activity
 * only when the runnable runs.
 */
package com.zaldalin.fac.finder.views;

/**
 * This Runnable dismisses the keyboard
 */
class FinderLocationRefreshRunnable implements Runnable {

    final FinderFragment fragment;

    FinderLocationRefreshRunnable(FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        com.zaldalin.fac.utils.keyboard.KeyboardUtils.hideKeyboard(fragment.getActivity());
    }
}
