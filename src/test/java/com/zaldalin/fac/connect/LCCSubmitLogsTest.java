package com.zaldalin.fac.connect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.zaldalin.fac.utils.location.LocationProvider;

import de.telekom.hotspotpro.R;

import java.lang.reflect.Field;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Submit logs, as the connect settings open it on a phone, against the connection service
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LCCSubmitLogsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private LccStandIns standIns;
    private ActivityController<LCCSubmitLogsActivity> screen;

    @Before
    public void setUp() throws Exception {
        // The location provider is process-wide and keeps the activity it was first made with.
        for (String field : new String[] {"instance", "appContext"}) {
            // The fields are named by string, so renaming them in LocationProvider makes
            // getDeclaredField throw NoSuchFieldException.
            Field f = LocationProvider.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }
        standIns = new LccStandIns(context);
        LccClient.getInstance(context).register("alice", "secret");
        // The fix is simulated before the screen is built, so it already exists when the screen
        // first asks for a location.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.5);
        here.setLongitude(13.4);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        screen = Robolectric.buildActivity(LCCSubmitLogsActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        screen.pause().stop().destroy();
        standIns.stop();
        // Nor does the provider made with this screen (and its fix) reach the next test.
        Field f = LocationProvider.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Only "instance" is cleared here; setUp clears both fields again before the next test.
        f.set(null, null);
    }

    @Test
    public void sendsTheLogsWithTheLocation() throws Exception {
        ((EditText) screen.get().findViewById(R.id.submit_logs_email)).setText("alice@example.org");
        ((EditText) screen.get().findViewById(R.id.submit_logs_location)).setText("Main station");
        ((EditText) screen.get().findViewById(R.id.submit_logs_description)).setText("Login page never loads");
        screen.get().findViewById(R.id.submit_logs).performClick();
        // Waits up to 10 s for the server to receive a log, idling the main looper between checks.
        for (int i = 0; i < 100 && standIns.server.getLogs().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, standIns.server.getLogs().size());
        Map<String, String> log = standIns.server.getLogs().get(0);
        assertEquals("Login page never loads", log.get("DESCRIPTION"));
        assertEquals("alice@example.org", log.get("EMAIL"));
        // The latitude is sent as the string form of the simulated 52.5, apart from the place
        // typed into the form.
        assertEquals("52.5", log.get("LATITUDE"));
    }
}
