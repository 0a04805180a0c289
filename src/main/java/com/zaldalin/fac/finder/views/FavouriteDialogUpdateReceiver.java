/*
 * Broadcast receiver that reloads favourites only while the fragment's dialog is on screen.
 * Broadcasts that arrive while the dialog is hidden are dropped.
 */
package com.zaldalin.fac.finder.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class FavouriteDialogUpdateReceiver extends BroadcastReceiver {
    final FavouriteFragment fragment;

    FavouriteDialogUpdateReceiver(FavouriteFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null dialog throws here; the catch logs under the fragment's tag, so the receiver
        // itself does not fail.
        try {
            if (!fragment.getDialog().isShowing()) {
                return;
            }
            fragment.loadFavourites();
        } catch (Exception e) {
            Log.d(fragment.getTag(), "Favourite Dialog failed to update");
        }
    }

}
