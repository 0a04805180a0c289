package com.zaldalin.fac.connect.views;

import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zaldalin.fac.utils.sites.StringUtils;

import java.util.TimerTask;

/**
 * Timer task that watches one association: on its first run it reports the start, then it reports
 * success once Wi-Fi has completed joining the named network, or failure when the time is up.
 */
abstract class BaseAssociationCallback extends TimerTask
{
    final LCCNetworkSelectionFragment owner;
    final String ssid;
    final int duration;
    /**
     * 0 means not yet started; the first run sets it.
     */
    long startTime = 0;

    BaseAssociationCallback(final LCCNetworkSelectionFragment owner, final String ssid, final int duration)
    {
        this.owner = owner;
        this.ssid = ssid;
        this.duration = duration;
    }

    public abstract void onStarted();

    public abstract void onFailed();

    public abstract void onSucceeded();

    @Override
    public void run()
    {
        // Fires onStarted exactly once, on the first run.
        if (startTime == 0)
        {
            startTime = System.currentTimeMillis();
            onStarted();
        }
        WifiManager wifiManager = owner.wifiManager;
        // Cancels without calling onFailed, so neither outcome is reported.
        if (wifiManager == null)
        {
            // The screen was paused; nothing to watch any more.
            cancel();
            return;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // getSSID wraps names in double quotes, so they are stripped before comparing them with
        // the plain name.
        if (info != null && info.getSupplicantState() == SupplicantState.COMPLETED
                && ssid.equals(StringUtils.stripQuotes(info.getSSID())))
        {
            // The task is cancelled before the callback, so no later run reports again.
            cancel();
            onSucceeded();
        }
        else if (System.currentTimeMillis() - startTime >= duration)
        {
            // duration is in milliseconds. For example, 20000 fails on the first run 20 s or more
            // after the first run.
            cancel();
            onFailed();
        }
    }
}
