package com.zaldalin.fac.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A new process: the manager's static state is gone and is loaded again from the files. */
    private SettingsManager restart() throws Exception {
        // Clears the private static singleton, so the next getInstance reads the stored files
        // again.
        Field instance = SettingsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return SettingsManager.getInstance(context);
    }

    /**
     * Runs before and after each test, so no manager carries over between tests.
     */
    @Before
    @After
    public void forgetManager() throws Exception {
        restart();
    }

    @Test
    public void choicesAreKeptAcrossRestartsInTheUserSettingsFile() throws Exception {
        SettingsManager settings = restart();
        // Defaults on a fresh store.
        assertEquals(UnitSystem.METRIC, settings.getUnits());
        assertEquals(MapType.MAP, settings.getMapType());
        assertTrue(settings.isShowCoverageMarker());
        assertTrue(settings.isSendAnonymousUsage());

        settings.setUnits(UnitSystem.IMPERIAL);
        settings.setMapType(MapType.HYBRID);
        settings.setShowCoverageMarker(false);
        settings.setSendAnonymousUsage(false);
        // The setters only change memory. Without this save they are lost, as the next test shows.
        settings.saveUserSettings(context);

        SharedPreferences file = context.getSharedPreferences("UserSettingsFile", Context.MODE_PRIVATE);
        // The enums are stored by ordinal under UNITS and MAPTYPES, so reordering their constants
        // changes what a stored value means. A result of -1 would mean the key was never written.
        assertEquals(UnitSystem.IMPERIAL.ordinal(), file.getInt("UNITS", -1));
        assertEquals(MapType.HYBRID.ordinal(), file.getInt("MAPTYPES", -1));

        settings = restart();
        assertEquals(UnitSystem.IMPERIAL, settings.getUnits());
        assertEquals(MapType.HYBRID, settings.getMapType());
        assertFalse(settings.isShowCoverageMarker());
        assertFalse(settings.isSendAnonymousUsage());
    }

    @Test
    public void choicesNotSavedAreLostOnRestart() throws Exception {
        SettingsManager settings = restart();
        settings.setMapType(MapType.SATELLITE);
        assertEquals(MapType.MAP, restart().getMapType());
    }

    @Test
    public void updateTimesAndFirstLoadAreSavedAtOnce() throws Exception {
        SettingsManager settings = restart();
        assertTrue(settings.isFirstLoad());
        assertEquals(0, settings.getLastHsfUpdate().getTime());
        long before = System.currentTimeMillis();

        // These two write at once, with no saveUserSettings call.
        settings.setLastHsfUpdate(context);
        settings.setFirstLoadFlag(context, false);

        settings = restart();
        // Not earlier than "before", so the time was read from the clock when the value was set.
        assertTrue(settings.getLastHsfUpdate().getTime() >= before);
        // Setting the HSF update time leaves the LCC one at 0, the never-updated value.
        assertEquals(0, settings.getLastLccUpdate().getTime());
        assertFalse(settings.isFirstLoad());
    }
}
