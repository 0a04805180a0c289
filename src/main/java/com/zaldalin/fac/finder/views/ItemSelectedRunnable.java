/*
 * Reports a finished selection to the fragment's optional callback with true, then dismisses the
 * fragment; the callback always fires first.
 */
package com.zaldalin.fac.finder.views;

class ItemSelectedRunnable implements Runnable {

    final MultiLocationClickListener clickListener;

    ItemSelectedRunnable(MultiLocationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (clickListener.fragment.callback != null) {
            clickListener.fragment.callback.onSelectionMade(true);
        }
        clickListener.fragment.dismiss();
    }

}
