package com.zaldalin.fac.settings.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.zaldalin.fac.finder.DistanceUnit;
import com.zaldalin.fac.finder.DistanceUtils;
import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.settings.LibraryBehindKeyCheck;
import com.zaldalin.fac.settings.MapType;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.settings.UnitSystem;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.sidemenu.item.SideMenuItem;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

import de.telekom.hotspotpro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The settings screen as the side menu opens it in the main activity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private ActivityController<SideMenuContainerActivity> controller;
    private SideMenuContainerActivity activity;
    private SettingsFragment settings;
    /**
     * Set once a test has paused the activity, so closeActivity runs pause, stop and destroy only
     * once each.
     */
    private boolean paused;

    private static void idle() {
        // Advances the main looper clock by 2 s and runs whatever is due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    /** A new process: the settings are loaded again from their files. */
    @Before
    @After
    public void forgetSettings() throws Exception {
        // Same as in SettingsManagerTest: forgetting the singleton forces a reload from the files,
        // before and after each test.
        Field instance = SettingsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * A test that paused the activity itself to check saving has set "paused", so the pause is
     * skipped here.
     */
    @After
    public void closeActivity() {
        if (controller != null) {
            if (!paused) {
                controller.pause();
        paused = true;
            }
            controller.stop().destroy();
        }
    }

    /**
     * Opens the settings the way a user does, through the side menu, then finds the fragment among
     * those added.
     */
    private void openSettings() {
        controller = Robolectric.buildActivity(SideMenuContainerActivity.class).setup();
        activity = controller.get();
        idle();
        // A tap on the side menu's settings entry.
        ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Titles are resource ids, so == compares ints.
            if (((SideMenuItem) menu.getAdapter().getItem(i)).getTitle() == R.string.side_menu_child_settings) {
                menu.performItemClick(null, i, i);
            }
        }
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) {
                settings = (SettingsFragment) f;
            }
        }
        assertNotNull(settings);
    }

    /** The row whose text is the given string. */
    private View row(int textId) {
        View found = find(settings.getView(), activity.getString(textId));
        assertNotNull(found);
        // The row is the parent of its text view.
        return (View) found.getParent();
    }

    /**
     * Depth-first search that returns the first matching text view in child order.
     */
    private static View find(View view, String text) {
        if (view.getId() == R.id.settings_row_text && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A tick is the enable view being visible, not a checkbox state.
     */
    private static boolean ticked(View row) {
        return row.findViewById(R.id.settings_row_enable).getVisibility() == View.VISIBLE;
    }

    private static Location at(double lat, double lon) {
        Location location = new Location("test");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    @Test
    public void imperialUnitsAreTickedUsedForDistancesAndKept() {
        openSettings();
        assertTrue(ticked(row(R.string.settings_unit_metric)));

        row(R.string.settings_unit_imperial).performClick();

        assertTrue(ticked(row(R.string.settings_unit_imperial)));
        assertFalse(ticked(row(R.string.settings_unit_metric)));
        // The two points are 0.01° of latitude apart, about 1.1 km. The test expects the result in
        // imperial units now that they are chosen.
        assertEquals(DistanceUnit.IMPERIAL, DistanceUtils.createDistanceResult(at(50.73, 7.10), at(50.74, 7.10), activity).getUnit());

        // The file is written on pause. "paused" is set so closeActivity does not pause again.
        controller.pause();
        paused = true;
        assertEquals(UnitSystem.IMPERIAL.ordinal(),
                activity.getSharedPreferences("UserSettingsFile", Context.MODE_PRIVATE).getInt("UNITS", -1));
    }

    @Test
    public void theChosenMapTypeIsTheOnlyOneTickedAndIsKept() {
        openSettings();
        // Satellite, then hybrid: the last choice is the only one ticked.
        row(R.string.settings_map_type_satellite).performClick();
        row(R.string.settings_map_type_hybrid).performClick();

        assertFalse(ticked(row(R.string.settings_map_type_map)));
        assertFalse(ticked(row(R.string.settings_map_type_satellite)));
        assertTrue(ticked(row(R.string.settings_map_type_hybrid)));

        controller.pause();
        paused = true;
        assertEquals(MapType.HYBRID.ordinal(),
                activity.getSharedPreferences("UserSettingsFile", Context.MODE_PRIVATE).getInt("MAPTYPES", -1));
    }

    @Test
    public void coverageSwitchRefreshesTheFinderOnPauseAndUsageSwitchOptsOut() {
        openSettings();
        // Cleared first, so the check after pause shows that the pause set it.
        FinderState.getInstance().setPendingRefresh(false);
        Switch coverage = (Switch) row(R.string.settings_show_coverage_marker).findViewById(R.id.settings_row_switch);
        Switch usage = (Switch) row(R.string.settings_row_send_information).findViewById(R.id.settings_row_switch);
        assertTrue(coverage.isChecked());
        assertTrue(usage.isChecked());

        coverage.setChecked(false);
        usage.setChecked(false);
        // Switch changes reach the manager at once. The file is checked only after pause, at the
        // end.
        assertFalse(SettingsManager.getInstance(activity).isShowCoverageMarker());
        assertFalse(SettingsManager.getInstance(activity).isSendAnonymousUsage());

        // With usage off, a tracked screen followed by a dispatch adds no hits to the count taken
        // here.
        int hits = GoogleAnalytics.getInstance(activity).getDispatchedHits().size();
        AnalyticsEvents.getInstance(activity).trackScreen("Settings");
        GoogleAnalytics.getInstance(activity).dispatchLocalHits();
        assertEquals(hits, GoogleAnalytics.getInstance(activity).getDispatchedHits().size());

        controller.pause();
        paused = true;
        assertTrue(FinderState.getInstance().isPendingRefresh());
        // Both keys default to true when read, so false shows the value was written.
        assertFalse(activity.getSharedPreferences("UserSettingsFile", Context.MODE_PRIVATE).getBoolean("SHOWCOVERAGEMARKER", true));
        assertFalse(activity.getSharedPreferences("UserSettingsFile", Context.MODE_PRIVATE).getBoolean("SENDANNONYMOUSUSAGE", true));
    }

    @Test
    public void clearingTheHistoryEmptiesItAndSaysSo() {
        openSettings();
        HSFGeoLocation place = new HSFGeoLocation();
        place.setType(HSFGeoLocation.HSFGeoLocationType.GLTSearchString);
        place.setUniqueSearchString("Bonn");
        SettingsManager.getInstance(activity).addSearchLocation(place);

        row(R.string.settings_clear_search_history).performClick();

        assertEquals(0, SettingsManager.getInstance(activity).getSearchHistory().size());
        assertEquals(activity.getString(R.string.search_history_cleared), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkingForUpdatesWithNoDatasetsInstalledSaysSo() throws Exception {
        // The library is set up before the screen opens, with no datasets installed. It is closed
        // in finally even if an assertion fails.
        LibraryBehindKeyCheck behindCheck = new LibraryBehindKeyCheck(RuntimeEnvironment.getApplication());
        try {
            openSettings();
            row(R.string.settings_check_data_updates).performClick();
            String expected = activity.getString(R.string.error_message_data_update_no_datasets);
            long end = System.currentTimeMillis() + 10000;
            // Polls for up to 10 s, because the update check finishes off the main thread before
            // the toast is posted.
            while (!expected.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        } finally {
            behindCheck.close();
        }
    }
}
