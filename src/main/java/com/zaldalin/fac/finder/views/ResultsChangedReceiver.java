/*
 * Refreshes the refine fragment's title on each broadcast it receives. The intent's action and
 * extras are ignored, so its registration decides which events trigger a refresh.
 */
package com.zaldalin.fac.finder.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ResultsChangedReceiver extends BroadcastReceiver {

    final RefineFragment fragment;

    ResultsChangedReceiver(RefineFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BaseRefineFragment", "onResultsSet Changed");
        fragment.updateTitle();
    }
}
