package com.zaldalin.fac.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zaldalin.fac.connect.rows.ListItem;
import com.zaldalin.fac.connect.rows.ListItemType;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;

import com.google.android.gms.analytics.GoogleAnalytics;

import de.telekom.hotspotpro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Device management, as the connect settings open it on a phone, against the connection service
 * stand-in: this device and alice's tablet are registered.
 */
@RunWith(RobolectricTestRunner.class)
public class LCCDeviceManagementTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private LccStandIns standIns;
    private ActivityController<LCCDeviceManagementActivity> screen;

    @Before
    public void setUp() throws Exception {
        standIns = new LccStandIns(context);
        // The tablet is added before this device registers, so the server then lists two devices,
        // and this device comes second.
        standIns.server.addDevice("alice", "tablet-1", "Tablet", "2020-01-01 10:00:00");
        LccClient.getInstance(context).register("alice", "secret");
        // The screen is built after registering, so its first load already sees both devices.
        screen = Robolectric.buildActivity(LCCDeviceManagementActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        screen.pause().stop().destroy();
        standIns.stop();
    }

    /**
     * Runs up to 100 rounds of 100 ms (about 10 s), idling the main looper before each check. It
     * never fails by itself, so callers assert afterwards.
     */
    private void await(boolean[] done, Runnable check) throws InterruptedException {
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            check.run();
        }
    }

    /** Taps the row of the named device and answers OK to the question. */
    private void unregister(final String name) throws InterruptedException {
        final ListView list = (ListView) screen.get().findViewById(R.id.network_selection_list);
        // One-element arrays let the anonymous Runnable set a flag, since it can only capture
        // final locals.
        final boolean[] shown = {false};
        await(shown, new Runnable() {
            public void run() {
                ListAdapter adapter = list.getAdapter();
                // The adapter stays null until the list is filled. Only the first matching device
                // row is clicked, and the click goes to a fresh view from getView, not the row on
                // screen.
                for (int i = 0; adapter != null && i < adapter.getCount() && !shown[0]; i++) {
                    ListItem item = (ListItem) adapter.getItem(i);
                    if (item.getType() == ListItemType.DEVICE && item.getIcon().name.equals(name)) {
                        adapter.getView(i, null, list).performClick();
                        shown[0] = true;
                    }
                }
            }
        });
        assertTrue(shown[0]);
        // Idling first lets the confirmation dialog be shown before its OK button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Whether a tracked screen is dispatched, that is whether usage analytics are on. */
    private boolean screensAreTracked() {
        // The result is true only if tracking a screen adds a dispatched hit. Each call tracks a
        // screen of its own, so earlier calls raise the baseline.
        int hits = GoogleAnalytics.getInstance(context).getDispatchedHits().size();
        AnalyticsEvents.getInstance(context).trackScreen("Devices");
        GoogleAnalytics.getInstance(context).dispatchLocalHits();
        return GoogleAnalytics.getInstance(context).getDispatchedHits().size() > hits;
    }

    @Test
    public void listsTheAccountsDevicesAndUnregistersOne() throws Exception {
        // Opt-out is cleared first, so the check before unregistering starts with analytics on.
        GoogleAnalytics.getInstance(context).setAppOptOut(false);
        assertTrue(screensAreTracked());
        unregister("Tablet");
        final boolean[] gone = {false};
        await(gone, new Runnable() {
            public void run() {
                // Both conditions are polled together, because the server-side removal and the
                // analytics switch-off can land at different times.
                gone[0] = standIns.server.getDevices().size() == 1 && !screensAreTracked();
            }
        });

        assertEquals(1, standIns.server.getDevices().size());
        assertEquals("alice", standIns.server.getDevices().get(0).account);
        // a device that was deregistered switches the usage analytics off
        assertFalse(screensAreTracked());
    }

    @Test
    public void unregisteringThisDeviceSendsTheUserBackToRegistration() throws Exception {
        // Index 1 is this device, because the tablet was added before registration.
        unregister(standIns.server.getDevices().get(1).name);
        final boolean[] finished = {false};
        await(finished, new Runnable() {
            public void run() {
                finished[0] = screen.get().isFinishing();
            }
        });

        assertTrue(screen.get().isFinishing());
        assertEquals(3456, shadowOf((Activity) screen.get()).getResultCode());
        assertEquals(1, standIns.server.getDevices().size());
    }
}
