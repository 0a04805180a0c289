package com.zaldalin.fac.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldalin.fac.settings.SettingsManager;

/**
 * Delete intent of every connect notice: a notice the user swipes away stores the dismissal time,
 * and WifiNotificationHandler.isRecentlyConnected then keeps the "networks available" notice quiet
 * for the next hour.
 */
public class LCCNotificationClearReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SettingsManager.getInstance(context).setDismissNotificationTime(context);
    }
}
