package com.zaldalin.fac.connect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.zaldalin.fac.connect.rows.ActionItem;

import de.telekom.hotspotpro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The connect settings, as the connect screen opens them on a phone, against the connection
 * service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LCCSettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private LccStandIns standIns;
    private ActivityController<LCCSettingsActivity> screen;

    @Before
    public void setUp() throws Exception {
        standIns = new LccStandIns(context);
        standIns.server.setFullUpdate(LccStandIns.fullUpdate());
    }

    @After
    public void tearDown() throws Exception {
        // Every test builds the screen through updateNetworkData, so it is never null here.
        screen.pause().stop().destroy();
        standIns.stop();
    }

    private void updateNetworkData() {
        screen = Robolectric.buildActivity(LCCSettingsActivity.class).setup();
        ListView rows = (ListView) screen.get().findViewById(R.id.lcc_settings_list_view);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Every row must be an ActionItem, or the cast throws.
            ActionItem item = (ActionItem) rows.getAdapter().getItem(i);
            if (context.getString(R.string.lcc_settings_update_network_data).equals(item.getText())) {
                // Every row with the matching text is clicked, through a fresh view from getView.
                rows.getAdapter().getView(i, null, rows).performClick();
            }
        }
    }

    @Test
    public void updatingTheNetworkDataInstallsIt() throws Exception {
        // Registration is what makes the update succeed; without it the other test gets the
        // deauthorised message.
        LccClient.getInstance(context).register("alice", "secret");
        updateNetworkData();
        // Polls for up to 10 s, idling the main looper so results reach the UI.
        for (int i = 0; i < 100 && !LccClient.getInstance(context).isSupported("Hotspot"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(LccClient.getInstance(context).isSupported("Hotspot"));
    }

    @Test
    public void updatingWithoutARegistrationShowsTheDeauthorisedDialog() throws Exception {
        updateNetworkData();

        LccStandIns.awaitMessage(context, R.string.device_was_deauthorised_from_server);
    }
}
