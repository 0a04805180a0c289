package com.zaldalin.fac.connect;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.IBinder;

/**
 * Background side of the connect feature. Every start command (BaseActivity sends
 * "clearAllNotifications" on each resume) and every Wi-Fi event received while the service runs
 * is handed to the WifiNotificationHandler, which turns it into notices or a background connect.
 */
public class LCCNotificationService extends Service {

    /**
     * Wi-Fi events are handled only while the service is running, between onCreate and onDestroy.
     */
    private final BroadcastReceiver wifiEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Registered once per service instance and paired with the unregister in onDestroy.
        registerReceiver(wifiEventReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, and intents with no action carry nothing to
        // handle.
        if (intent != null && intent.getAction() != null) {
            handleIntent(intent);
        }
        // Asks the system to restart the service if it is killed, so Wi-Fi events keep being
        // handled.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Must match the register in onCreate. Unregistering twice or without registering throws.
        unregisterReceiver(wifiEventReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    private void handleIntent(Intent intent) {
        Context context = getApplicationContext();
        // A new handler is created for each intent, so no handler state carries over between
        // events.
        WifiHandlerFactory.create(context, LccClient.getInstance(context)).handleIntent(intent);
    }
}
