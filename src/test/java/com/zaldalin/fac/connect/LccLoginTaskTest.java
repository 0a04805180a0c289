package com.zaldalin.fac.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

import de.telekom.hotspotpro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

/**
 * Registration from the connect screen, opened as a connect notice opens it, against the
 * connection service stand-in; the account alice already has one device.
 */
@RunWith(RobolectricTestRunner.class)
public class LccLoginTaskTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private LccStandIns standIns;
    private ActivityController<SideMenuContainerActivity> screen;

    @Before
    public void setUp() throws Exception {
        standIns = new LccStandIns(context);
        // One device allowed, and alice already has one, so registration is refused unless a test
        // raises the limit.
        standIns.server.setMaxDevices(1).addDevice("alice", "tablet-1", "Tablet", "2020-01-01 10:00:00");
        // Opens the connect screen as a connect notice does.
        Intent intent = new Intent(context, SideMenuContainerActivity.class).setAction(WifiNotificationHandler.launchConnectAction);
        screen = Robolectric.buildActivity(SideMenuContainerActivity.class, intent).setup();
        // Lets the screen run the work it posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @After
    public void tearDown() throws Exception {
        screen.pause().stop().destroy();
        standIns.stop();
    }

    private void register(String username, String password) {
        ((EditText) screen.get().findViewById(R.id.username_text_box)).setText(username);
        ((EditText) screen.get().findViewById(R.id.password_text_box)).setText(password);
        screen.get().findViewById(R.id.register_text).performClick();
    }

    @Test
    public void registersThisDeviceAndDownloadsTheConnectionData() throws Exception {
        // Two allowed, so this device fits beside the tablet.
        standIns.server.setMaxDevices(2).setFullUpdate(LccStandIns.fullUpdate());
        register("alice", "secret");
        // Registration and download run off the main thread; wait up to 100 × 100 ms, idling the
        // main looper so their results are posted.
        for (int i = 0; i < 100 && !LccClient.getInstance(context).isSupported("Hotspot"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, standIns.server.getDevices().size());
        assertTrue(LccClient.getInstance(context).isSupported("Hotspot"));
    }

    @Test
    public void anAccountWithAllItsDevicesHasOneRemovedAndRegistersAgain() throws Exception {
        register("alice", "secret");
        // Accepting the maximum-devices message opens the device list.
        LccStandIns.awaitMessage(context, R.string.max_devices_registered).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult chooser;
        do {
            // The first start also opens the tutorial.
            chooser = shadowOf(screen.get()).getNextStartedActivityForResult();
        } while (!chooser.intent.getComponent().getClassName().equals(LCCDeviceManagementActivity.class.getName()));
        // The device list is asked to use the typed username and password.
        assertTrue(chooser.intent.getBooleanExtra("USERNAME", false));

        // The account's devices, listed with the credentials typed for the registration.
        ActivityController<LCCDeviceManagementActivity> devices =
                Robolectric.buildActivity(LCCDeviceManagementActivity.class, chooser.intent).setup();
        ListView list = (ListView) devices.get().findViewById(R.id.network_selection_list);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Row 1 is expected to be the tablet; the confirmation naming "Tablet" checks it.
        list.getAdapter().getView(1, null, list).performClick();
        LccStandIns.awaitMessage(context, R.string.lcc_unregistration_are_you_sure, "Tablet")
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The removal runs on an AsyncTask; wait for it, then idle so its result reaches the
        // screen.
        LccStandIns.awaitTasks();
        shadowOf(Looper.getMainLooper()).idle();
        devices.get().onBackPressed();
        // 8235 tells the connect screen a device was removed.
        assertEquals(8235, shadowOf((Activity) devices.get()).getResultCode());

        // Robolectric does not deliver the result by itself; receiving it makes the connect screen
        // register again.
        shadowOf(screen.get()).receiveResult(chooser.intent, 8235, null);
        // The count is 0 after the tablet went, and becomes 1 when this device is registered.
        for (int i = 0; i < 100 && standIns.server.getDevices().size() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, standIns.server.getDevices().size());
        assertEquals("alice", standIns.server.getDevices().get(0).account);
        devices.pause().stop().destroy();
    }

    @Test
    public void aWrongPasswordFailsAndNoServiceMeansNoInternet() throws Exception {
        register("alice", "wrong");
        LccStandIns.awaitMessage(context, R.string.registration_failed);

        // With the service gone, the same valid credentials give the no-internet message, not a
        // registration failure.
        standIns.server.stop();
        register("alice", "secret");
        LccStandIns.awaitMessage(context, R.string.internet_conenction_unavailable);
    }
}
