package com.zaldalin.fac.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zaldalin.fac.SplashScreen;
import com.zaldalin.fac.settings.SettingsManager;

import de.telekom.hotspotpro.R;

import java.util.Arrays;

import lcc.sdk.android.client.core.api.UpdateType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class LCCNotificationServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private LccStandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = new LccStandIns(context);
        standIns.server.setFullUpdate(LccStandIns.fullUpdate());
        LccClient.getInstance(context).register("alice", "secret");
        // The full update is asserted in setUp, so a failed install shows as a setup error and not
        // as a missing notice.
        assertTrue(LccClient.getInstance(context).update(UpdateType.DUFull, null).success);
    }

    @After
    public void tearDown() throws Exception {
        // One test turns auto-connect off; it is switched back on so later tests start with it on.
        SettingsManager.getInstance(context).setLccAutoConnect(true);
        standIns.stop();
    }

    /** Wi-Fi has joined the network, as the supplicant reports it. */
    private void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Started as the service's Wi-Fi receiver hands the event on.
        Robolectric.buildService(LCCNotificationService.class, new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION))
                .create().startCommand(0, 1);
    }

    @Test
    public void joiningASupportedHotspotInTheBackgroundOffersToConnect() throws Exception {
        // With auto-connect off, joining the hotspot should only post a notice and not log in.
        SettingsManager.getInstance(context).setLccAutoConnect(false);
        joinWifi("Hotspot");

        Notification notice = null;
        // Polls for up to 200 × 100 ms = 20 s for the notice with id 83752, the same id the
        // clearing test posts.
        for (int i = 0; i < 200 && notice == null; i++) {
            Thread.sleep(100);
            notice = shadowOf(notices).getNotification(83752);
        }
        assertNotNull(notice);
        assertEquals(context.getString(R.string.notification_supported_network), shadowOf(notice).getContentTitle());
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        assertEquals(WifiNotificationHandler.launchConnectAction, tap.getAction());
        assertEquals("Hotspot", tap.getStringExtra(WifiNotificationHandler.ssidExtraKey));
        // Dismissing the notice goes to the clear receiver, whose effect the last test checks.
        ShadowPendingIntent delete = shadowOf(notice.deleteIntent);
        assertEquals(LCCNotificationClearReceiver.class.getName(), delete.getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void withAutoConnectItLogsInToTheHotspotThenFetchesTheWeeklyDelta() throws Exception {
        standIns.portal();
        // The delta is registered before joining, so it can be fetched right after the portal
        // login.
        standIns.server.addDelta("100", LccStandIns.delta());
        joinWifi("Hotspot");

        // Waits up to 300 × 100 ms = 30 s, using "Cafe" being supported as the sign that the delta
        // arrived.
        for (int i = 0; i < 300 && !LccClient.getInstance(context).isSupported("Cafe"); i++) {
            Thread.sleep(100);
        }
        assertEquals("alice", standIns.portal.getLoggedInUser());
        assertTrue(LccClient.getInstance(context).isSupported("Cafe"));
        assertNotNull(SettingsManager.getInstance(context).getLastLccUpdate());
    }

    @Test
    public void resumingTheAppClearsTheConnectNotices() throws Exception {
        Notification notice = new Notification.Builder(context).setSmallIcon(R.drawable.notification_bar_icon).build();
        notices.notify(83750, notice);
        notices.notify(83752, notice);

        // As BaseActivity.onResume starts it.
        Intent clear = new Intent(context, LCCNotificationService.class).setAction("clearAllNotifications");
        // startCommand(0, 1) means flags 0 and start id 1.
        Robolectric.buildService(LCCNotificationService.class, clear).create().startCommand(0, 1);

        // Waits up to 5 s for both notices to be cancelled.
        for (int i = 0; i < 50 && shadowOf(notices).size() > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, shadowOf(notices).size());
    }

    @Test
    public void aSupportedNetworkInRangeOffersTheNetworkChoiceUntilANoticeIsDismissed() throws Exception {
        // Not associated with any network.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // No connection info is set, so the device is in range of the hotspot but not associated.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Hotspot", "00:11:22:33:44:77", "[ESS]", -40, 2412)));
        Intent scanned = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        Robolectric.buildService(LCCNotificationService.class, scanned).create().startCommand(0, 1);
        Notification notice = null;
        for (int i = 0; i < 100 && notice == null; i++) {
            Thread.sleep(100);
            notice = shadowOf(notices).getNotification(83750);
        }
        assertNotNull(notice);
        assertEquals(WifiNotificationHandler.launchNetworkSelectionAction, shadowOf(notice.contentIntent).getSavedIntent().getAction());

        // The delete intent every notice carries.
        notices.cancelAll();
        // The notices are cancelled first, so any notice with id 83750 found after this point can
        // only come from the second start.
        new LCCNotificationClearReceiver().onReceive(context, shadowOf(notice.deleteIntent).getSavedIntent());
        Robolectric.buildService(LCCNotificationService.class, scanned).create().startCommand(0, 1);
        // Background work must finish before asserting absence; otherwise the notice might just
        // not be posted yet.
        standIns.awaitBackground();
        assertNull(shadowOf(notices).getNotification(83750));
    }
}
