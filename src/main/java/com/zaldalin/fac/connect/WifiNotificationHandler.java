/*
 * Watches Wi-Fi broadcasts and tells the user about supported hotspots and automatic connection
 * attempts, by toast in the foreground or by notification in the background. handleIntent hands
 * each broadcast to an IntentActionTask on a new thread, which calls checkConnectionState,
 * scanForSupportedNetwork or the cancel methods. When the device finishes associating with a
 * supported network, the handler either connects through startConnect and connectInBackground,
 * whose outcome returns in ConnectCallback, or offers a tap-to-connect notification. The
 * connecting, connectionEstablished and connectedSsid fields are shared by these threads and
 * callbacks, and scheduleTimeout clears the connection notification after a delay.
 */
package com.zaldalin.fac.connect;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zaldalin.fac.SplashScreen;
import com.zaldalin.fac.connect.views.ConnectionState;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.sites.StringUtils;

import de.telekom.hotspotpro.R;

import vendor.hotspot.client.sdk.connection.service.ConnectionService;
import vendor.hotspot.client.sdk.connection.service.ServiceException;

import java.util.List;
import java.util.Timer;

public class WifiNotificationHandler {

    /**
     * Actions put on SplashScreen launch intents: the network selection action for the
     * available-networks notification and the connect action for every connection notification;
     * ssidExtraKey carries the SSID only on the supported-network notification.
     */
    public static String launchNetworkSelectionAction = "launchNetworkSelectionView";
    public static String launchConnectAction = "launchConnectView";
    public static String ssidExtraKey = "ssidToConnectToo";

    private static WifiNotificationHandler instance;

    Context context;
    /**
     * Created on the constructing thread's looper; toasts are posted through it because the intent
     * work runs on background threads.
     */
    Handler uiHandler;
    ConnectionService connectionService;
    /**
     * Hold the single pending auto-clear of the connection notification; scheduleTimeout replaces
     * both each time.
     */
    NotificationClearTask clearTask;
    Timer connectTimer;
    /**
     * Two notification slots. The available id is used only by the networks-available message. The
     * connection id is shared by the connecting, failed, connected and supported-network messages,
     * so each of these replaces the one before.
     */
    int availableNotificationId = 83750;
    int connectionNotificationId = 83752;

    public String logTag = "NotificationHandler";

    /**
     * SSID of the last supported network seen connected. It starts empty, is set by
     * checkConnectionState and becomes null when cancelConnectionNotification runs in the
     * background.
     */
    String connectedSsid = "";

    /**
     * connectionEstablished is written by ConnectionStateListener and polled by
     * checkConnectionState; connecting is true from connectInBackground until ConnectCallback
     * finishes, and startConnect does nothing while it is set.
     */
    boolean connectionEstablished = false;
    boolean connecting = false;

    protected WifiNotificationHandler(Context context, ConnectionService connectionService) {
        this.context = context;
        this.connectionService = connectionService;
        this.uiHandler = new Handler();
    }

    /**
     * Lazily creates the shared instance; later calls return it and ignore their arguments.
     */
    public static WifiNotificationHandler getInstance(Context context, ConnectionService connectionService) {
        if (instance == null) {
            instance = new WifiNotificationHandler(context, connectionService);
        }

        return instance;
    }

    /**
     * Runs on every Wi-Fi state change, so it checks the current state and clears notifications
     * only when Wi-Fi is off; enabling Wi-Fi changes nothing.
     */
    protected void onWifiDisabled() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wifi.isWifiEnabled()) {
            cancelAvailableNotification();
            cancelConnectionNotification();
        }
    }

    /**
     * A cancelled java.util.Timer accepts no new tasks, so a fresh Timer is made each time, and
     * cancelling the old one means only the latest timeout fires. Example: scheduleTimeout(5000)
     * followed a second later by scheduleTimeout(15000) clears the notification about 16 s after
     * the first call.
     */
    protected void scheduleTimeout(long milliseconds) {

        if (connectTimer != null) {
            connectTimer.cancel();
        }

        connectTimer = new Timer();
        clearTask = new NotificationClearTask(this);
        connectTimer.schedule(clearTask, milliseconds);

    }

    /**
     * Each intent gets its own thread, so the wait of up to 10 s in checkConnectionState does not
     * block the caller, and several intents can run on this handler at once.
     */
    public void handleIntent(Intent intent) {
        (new Thread(new IntentActionTask(this, intent))).start();
    }

    /**
     * The available-networks notification is cleared whether or not a connection is started.
     */
    protected void startConnect(String ssid) {
        cancelAvailableNotification();

        if(!connecting) {
            showConnectingNotification(ssid);
            (new Thread(new DelayedConnectTask(this, ssid))).start();
        }
    }

    /**
     * In the foreground a toast is posted through uiHandler. In the background with notifications
     * enabled, an ongoing notification with the default tone is posted and cleared after 5 s; it
     * opens SplashScreen with the connect action and reports dismissal to
     * LCCNotificationClearReceiver. In the background with notifications disabled, nothing is
     * shown.
     */
    protected void showConnectingNotification(String ssid) {
        SettingsManager settings = SettingsManager.getInstance(context);
        Uri notificationTone = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + R.raw.notification_tone);

        if(isAppInForeground()) {
            uiHandler.post(new ConnectingToastTask(this, ssid));
        } else {
            if(settings.isNotificationsEnabled()) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.notification_bar_icon)
                        .setContentTitle(context.getString(R.string.notification_connecting_to_dots))
                        .setContentText(ssid)
                        .setOnlyAlertOnce(false)
                        .setAutoCancel(false)
                        .setLocalOnly(true)
                        .setTicker(context.getString(R.string.notification_connecting_to_, ssid))
                        .setOngoing(true)
                        .setWhen(System.currentTimeMillis())
                        .setSound(notificationTone);

                Intent intent = new Intent(context, SplashScreen.class);
                intent.setAction(launchConnectAction);

                // Android requires apps targeting newer API levels to declare PendingIntent
                // mutability, hence FLAG_IMMUTABLE; FLAG_UPDATE_CURRENT updates the extras of a
                // matching PendingIntent that already exists.
                PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setContentIntent(pIntent);

                Intent cancelRecievedIntent = new Intent(context, LCCNotificationClearReceiver.class);
                PendingIntent cancelIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, cancelRecievedIntent, PendingIntent.FLAG_IMMUTABLE);

                builder.setDeleteIntent(cancelIntent);

                NotificationManager notifMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notifMan.notify(connectionNotificationId, builder.build());

                this.scheduleTimeout(5000L);
            }
        }
    }

    /**
     * Returns true while fewer than 60 whole minutes have passed since the stored dismiss time;
     * Long.MIN_VALUE means no time is stored. Integer division truncates, so a time 3,599,000 ms
     * ago (3599 s, 59 min) still counts as recent, while exactly 60 min does not.
     */
    protected boolean isRecentlyConnected() {
        SettingsManager settings = SettingsManager.getInstance(context);
        long lastConnectedTime = settings.getDismissNotificationTime();

        if(lastConnectedTime != Long.MIN_VALUE) {
            long currentTime = System.currentTimeMillis();
            long diff = currentTime - lastConnectedTime;

            if(((diff/1000)/60)<60) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs on a background thread after a supplicant change and does anything only once
     * association is COMPLETED.
     */
    protected void checkConnectionState() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // Reset before polling so a true left over from an earlier check cannot end the loop at
        // once.
        connectionEstablished = false;

        if(wifi.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED) {
            this.cancelConnectionNotification();

            // Give up after 10 seconds if no one has replied.
            for(int i=0; i < 20; i++) {
                Log.d(logTag, "isConnected call made.");

                // Each pass sends a new check. If the listener answers synchronously, the flag is
                // already set and the loop ends; otherwise the 500 ms sleep gives an asynchronous
                // answer time to arrive before the next pass.
                connectionService.checkConnection(new ConnectionStateListener(this));

                if(connectionEstablished)
                    break;

                try {
                    Thread.sleep(500L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }

            // Connection was established, we can now check if it is a supported network.
            if(connectionEstablished) {
                // WifiInfo.getSSID returns a UTF-8 name wrapped in double quotes, so the quotes
                // are stripped before the lookup and comparison.
                String ssid = StringUtils.stripQuotes(wifi.getConnectionInfo().getSSID());

                if (StringUtils.isAnyBlank(new String[]{ssid})) {
                    this.cancelConnectionNotification();
                    return;
                }

                boolean supportedNetwork = false;

                // A ServiceException leaves supportedNetwork false, so the network is treated as
                // unsupported.
                try {
                    supportedNetwork = connectionService.isSupportedNetwork(ssid);
                } catch(ServiceException ex) {
                    // Do nothing.
                }

                if(supportedNetwork) {
                    // A notification left for a different, earlier SSID is cleared before
                    // connectedSsid is replaced.
                    if(!StringUtils.isAnyBlank(new String[]{connectedSsid}) && !connectedSsid.equals(ssid)) {
                        this.cancelConnectionNotification();
                    }

                    connectedSsid = ssid;

                    // With auto-connect on, a connection starts at once; otherwise a
                    // tap-to-connect notification is offered, only in the background, and cleared
                    // after 15 s.
                    if (SettingsManager.getInstance(context).isLccAutoConnect()) {
                        startConnect(connectedSsid);
                    } else {
                        if (!isAppInForeground()) {
                            showSupportedNetworkNotification(connectedSsid);
                            this.scheduleTimeout(15000L);
                        }
                    }
                } else {
                    this.cancelConnectionNotification();
                }
            }
        }
    }

    /**
     * Runs on the thread DelayedConnectTask starts; the authenticator reports back through
     * ConnectCallback, which clears connecting and sets the screen state to LOADING.
     */
    protected void connectInBackground(final String ssid) {
        connecting = true;
        com.zaldalin.fac.connect.ConnectLauncher.setState(ConnectionState.CONNECTING);
        NetworkAuthenticator networkAuth = NetworkAuthenticator.getInstance(context.getApplicationContext());
        networkAuth.authenticate(ssid, false, new ConnectCallback(this, ssid));
    }

    /**
     * There is no foreground toast here, so in the foreground the failure shows nothing. In the
     * background with notifications enabled, an auto-cancelling notification with the failure tone
     * is posted and cleared after 5 s.
     */
    protected void showConnectFailedNotification() {
        SettingsManager settings = SettingsManager.getInstance(context);
        Uri notificationTone = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + R.raw.notification_tone_failure);

        // Clear any notification that is still showing
        this.cancelConnectionNotification();
        this.cancelAvailableNotification();

        if (!isAppInForeground()) {
            if(settings.isNotificationsEnabled()) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.notification_bar_icon)
                        .setContentTitle(context.getString(R.string.notification_connection_attempt_failed))
                        .setContentText(context.getString(R.string.notification_tap_to_attempt_manual_connection))
                        .setOnlyAlertOnce(false)
                        .setAutoCancel(true)
                        .setLocalOnly(true)
                        .setOngoing(false)
                        .setTicker(context.getString(R.string.notification_connection_attempt_failed))
                        .setWhen(System.currentTimeMillis())
                        .setSound(notificationTone);

                Intent intent = new Intent(context, SplashScreen.class);
                intent.setAction(launchConnectAction);

                PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setContentIntent(pIntent);

                Intent cancelRecievedIntent = new Intent(context, LCCNotificationClearReceiver.class);
                PendingIntent cancelIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, cancelRecievedIntent, PendingIntent.FLAG_IMMUTABLE);

                builder.setDeleteIntent(cancelIntent);

                NotificationManager notifMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notifMan.notify(connectionNotificationId, builder.build());

                this.scheduleTimeout(5000L);
            }
        }
    }

    /**
     * Follows showConnectingNotification, but uses the success tone and posts a notification that
     * the user can dismiss; ConnectCallback calls it after a successful or already-connected
     * authentication.
     */
    protected void showConnectedNotification(String ssid) {
        SettingsManager settings = SettingsManager.getInstance(context);
        Uri notificationTone = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + R.raw.notification_tone_success);

        // Clear any notification that is still showing
        this.cancelConnectionNotification();
        this.cancelAvailableNotification();

        if(isAppInForeground()) {
            uiHandler.post(new ConnectedToastTask(this, ssid));
        } else {
            if(settings.isNotificationsEnabled()) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.notification_bar_icon)
                        .setContentTitle(context.getString(R.string.notification_connected_to_dots))
                        .setContentText(ssid)
                        .setOnlyAlertOnce(false)
                        .setAutoCancel(true)
                        .setLocalOnly(true)
                        .setOngoing(false)
                        .setTicker(context.getString(R.string.notification_connected_to_, ssid))
                        .setWhen(System.currentTimeMillis())
                        .setSound(notificationTone);

                Intent intent = new Intent(context, SplashScreen.class);
                intent.setAction(launchConnectAction);

                PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setContentIntent(pIntent);

                Intent cancelRecievedIntent = new Intent(context, LCCNotificationClearReceiver.class);
                PendingIntent cancelIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, cancelRecievedIntent, PendingIntent.FLAG_IMMUTABLE);

                builder.setDeleteIntent(cancelIntent);

                NotificationManager notifMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notifMan.notify(connectionNotificationId, builder.build());

                this.scheduleTimeout(5000L);
            }
        }
    }

    /**
     * Handles scan results only while the app is in the background, and offers the
     * available-networks notification only when the device is not connected yet.
     */
    protected void scanForSupportedNetwork() {

        if (!isAppInForeground()) {
            boolean supportedNetwork = false;

            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            String ssid = wifi.getConnectionInfo().getSSID();

            SupplicantState supplicantState = wifi.getConnectionInfo().getSupplicantState();

            // An SSID that is neither blank nor the platform's unknown SSID means the device is
            // already connected, so nothing is offered.
            if((!StringUtils.isAnyBlank(new String[]{ssid}) && !WifiManager.UNKNOWN_SSID.equals(ssid)) || supplicantState == SupplicantState.ASSOCIATING) {
                cancelAvailableNotification();
                return;
            }

            // The loop stops at the first supported SSID; a ServiceException also stops it,
            // leaving supportedNetwork false.
            List<ScanResult> scanResults = wifi.getScanResults();

            if(scanResults != null) {
                for (ScanResult mScanResult : scanResults) {
                    try {
                        supportedNetwork = connectionService.isSupportedNetwork(StringUtils.stripQuotes(mScanResult.SSID));

                        if (supportedNetwork)
                            break;
                    } catch (ServiceException ex) {
                        break;
                    }
                }
            }

            // With no supported network in range, both notifications are cleared, including any
            // pending connection message.
            if(supportedNetwork) {
                showNetworksAvailableNotification();
            } else {
                cancelAvailableNotification();
                cancelConnectionNotification();
            }

        }
    }

    /**
     * The text uses the connectedSsid field while the launch intent carries the ssid argument;
     * checkConnectionState passes connectedSsid, so there both name the same network.
     */
    protected void showSupportedNetworkNotification(String ssid) {
        SettingsManager settings = SettingsManager.getInstance(context);
        Uri notificationTone = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + R.raw.notification_tone);

        if(settings.isNotificationsEnabled()) {
            this.cancelAvailableNotification();

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.notification_bar_icon)
                    .setContentTitle(context.getString(R.string.notification_supported_network))
                    .setContentText(context.getString(R.string.notification_tap_to_connect_, connectedSsid))
                    .setOnlyAlertOnce(false)
                    .setAutoCancel(true)
                    .setLocalOnly(true)
                    .setTicker(context.getString(R.string.notification_supported_network_tap_to_connect))
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis())
                    .setSound(notificationTone);

            Intent intent = new Intent(context, SplashScreen.class);
            intent.setAction(launchConnectAction);
            intent.putExtra(ssidExtraKey, ssid);

            // The intent has the same component and action as the other connect intents, and
            // PendingIntent matching ignores extras; with request code 0 and FLAG_UPDATE_CURRENT,
            // this SSID extra replaces the extras of that shared PendingIntent.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pIntent);

            Intent cancelRecievedIntent = new Intent(context, LCCNotificationClearReceiver.class);
            PendingIntent cancelIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, cancelRecievedIntent, PendingIntent.FLAG_IMMUTABLE);

            builder.setDeleteIntent(cancelIntent);

            NotificationManager notifMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notifMan.notify(connectionNotificationId, builder.build());
        }

    }

    /**
     * In the foreground this does nothing, so the notification and connectedSsid stay as they are;
     * in the background it removes the notification and sets connectedSsid to null.
     */
    protected void cancelConnectionNotification() {
        if (!isAppInForeground()) {
            NotificationManager notifMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notifMan.cancel(connectionNotificationId);

            connectedSsid = null;
        }
    }

    /**
     * Posts in the available slot rather than the connection slot, after clearing the connection
     * notification; tapping opens SplashScreen with the network selection action.
     */
    protected void showNetworksAvailableNotification() {
        SettingsManager settings = SettingsManager.getInstance(context);
        Uri notificationTone = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + R.raw.notification_tone);

        if(settings.isNotificationsEnabled()) {

            this.cancelConnectionNotification();

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.notification_bar_icon)
                    .setContentTitle(context.getString(R.string.notification_supported_networks_available))
                    .setContentText(context.getString(R.string.notification_tap_to_launch))
                    .setOnlyAlertOnce(false)
                    .setAutoCancel(true)
                    .setLocalOnly(true)
                    .setTicker(context.getString(R.string.notification_supported_networks_available))
                    .setSound(notificationTone);

            Intent intent = new Intent(context, SplashScreen.class);
            intent.setAction(launchNetworkSelectionAction);

            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pIntent);

            Intent cancelRecievedIntent = new Intent(context, LCCNotificationClearReceiver.class);
            PendingIntent cancelIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, cancelRecievedIntent, PendingIntent.FLAG_IMMUTABLE);

            builder.setDeleteIntent(cancelIntent);

            NotificationManager notifMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notifMan.notify(availableNotificationId, builder.build());
        }
    }

    /**
     * Unlike cancelConnectionNotification, this also runs when the app is in the foreground.
     */
    protected void cancelAvailableNotification() {
        NotificationManager notifMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifMan.cancel(availableNotificationId);
    }

    /**
     * Counts as foreground only when the screen is on and the top running task belongs to this
     * app's package; with the screen off the result is false without asking ActivityManager.
     */
    protected boolean isAppInForeground() {
        PowerManager powMan = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);

        if(!powMan.isScreenOn()) {
            return false;
        } else {
            ActivityManager actMan = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = actMan.getRunningTasks(1);
            // With no task of the app running, the app is in the background.
            if (tasks.isEmpty()) {
                return false;
            }
            String currentPackage = tasks.get(0).topActivity.getPackageName();

            return currentPackage.equals(context.getApplicationContext().getPackageName());
        }
    }


}
