package com.zaldalin.fac.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import de.telekom.hotspotpro.R;

import lcc.sdk.android.client.core.api.UpdateType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class LCCNetworkSelectionTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    private LccStandIns standIns;
    private ActivityController<LCCNetworkSelectionActivity> screen;

    @Before
    public void setUp() throws Exception {
        standIns = new LccStandIns(context);
    }

    @After
    public void tearDown() throws Exception {
        // Screen is null when the test failed before building it.
        if (screen != null) {
            // Pausing cancels the association timer, so nothing of it runs on into the next test.
            screen.pause().stop().destroy();
        }
        standIns.stop();
    }

    private List<String> listedSsids(ListView list) {
        // The list must be measured and laid out before it has child rows. 480 × 1600 px is tall
        // enough for every row in these tests, and since nothing scrolls, child index equals
        // adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> ssids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView ssid = (TextView) list.getChildAt(i).findViewById(R.id.network_selection_ssid_text);
            // A row without an SSID view adds null, which keeps the indices aligned with
            // positions.
            ssids.add(ssid == null ? null : ssid.getText().toString());
        }
        return ssids;
    }

    @Test
    public void scanPickEnterPasswordAndAssociate() {
        // Scan results are set before the screen opens. "Home" is WPA2-PSK, so picking it asks for
        // a password; "Cafe" is open. 2412 and 2437 MHz are channels 1 and 6.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:66", "[ESS]", -70, 2437)));
        // As the connect screen opens it on a phone.
        screen = Robolectric.buildActivity(LCCNetworkSelectionActivity.class,
                new Intent(context, LCCNetworkSelectionActivity.class)).setup();
        // The scan finishes, as Android reports it.
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) screen.get().findViewById(R.id.network_selection_list);
        List<String> ssids = listedSsids(list);
        assertTrue(ssids.toString(), ssids.contains("Home") && ssids.contains("Cafe"));

        int home = ssids.indexOf("Home");
        // The index from listedSsids is used as the adapter position, which holds only because the
        // list is not scrolled.
        list.performItemClick(list.getChildAt(home), home, list.getItemIdAtPosition(home));
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails if the latest dialog is not an AlertDialog.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        ((EditText) prompt.findViewById(R.id.password_edit_text_box)).setText("letmein1");
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WifiConfiguration added = null;
        for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
            // Android stores a text SSID and passphrase wrapped in double quotes, so both
            // comparisons include them.
            if ("\"Home\"".equals(config.SSID)) {
                added = config;
            }
        }
        assertNotNull(added);
        assertEquals("\"letmein1\"", added.preSharedKey);
        // The last enabled network gives the network id first and whether other networks were
        // disabled second.
        assertEquals(Integer.valueOf(added.networkId), shadowOf(wifi).getLastEnabledNetwork().first);
        assertTrue(shadowOf(wifi).getLastEnabledNetwork().second);
    }

    @Test
    public void pickingTheAssociatedHotspotLeavesItToConnectTo() throws Exception {
        // Network data is installed and the device registered before the screen opens, so
        // "Hotspot" is already known as supported.
        standIns.server.setFullUpdate(LccStandIns.fullUpdate());
        LccClient.getInstance(context).register("alice", "secret");
        LccClient.getInstance(context).update(UpdateType.DUFull, null);
        // Associated, but held by the hotspot's login page.
        standIns.portal();
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"Hotspot\"";
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Hotspot");
        // The id returned by addNetwork goes into the connection info, so the current connection
        // matches a configured network.
        shadowOf(info).setNetworkId(wifi.addNetwork(config));
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Hotspot", "00:11:22:33:44:77", "[ESS]", -40, 2412)));
        screen = Robolectric.buildActivity(LCCNetworkSelectionActivity.class,
                new Intent(context, LCCNetworkSelectionActivity.class)).setup();
        // The connectivity check finds the login page, then the scan finishes.
        context.sendBroadcast(new Intent("InternalConnectivityAction"));
        shadowOf(Looper.getMainLooper()).idle();
        // The connectivity tasks finish before the scan broadcast is sent; keep this order, as the
        // comment above states it.
        LccStandIns.awaitTasks();
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        standIns.awaitBackground();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) screen.get().findViewById(R.id.network_selection_list);
        int hotspot = listedSsids(list).indexOf("Hotspot");
        TextView detail = (TextView) list.getChildAt(hotspot).findViewById(R.id.network_selection_ssid_detail_text);
        assertEquals(context.getString(R.string.associated_tap_to_connect), detail.getText().toString());
        list.performItemClick(list.getChildAt(hotspot), hotspot, list.getItemIdAtPosition(hotspot));

        // Picking the associated hotspot does not connect here. It leaves a pending connect for
        // ConnectLauncher and finishes the screen.
        assertTrue(ConnectLauncher.isPendingConnect());
        assertEquals("Hotspot", ConnectLauncher.getPendingSsid());
        assertTrue(screen.get().isFinishing());
    }
}
