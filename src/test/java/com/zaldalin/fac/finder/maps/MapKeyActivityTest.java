package com.zaldalin.fac.finder.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.zaldalin.fac.finder.maps.state.MapState;
import com.zaldalin.fac.settings.LibraryBehindKeyCheck;
import com.zaldalin.fac.settings.SettingsManager;

import de.telekom.hotspotpro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MapKeyActivityTest {

    private static ListView openMapKey() {
        MapKeyActivity activity = Robolectric.buildActivity(MapKeyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) activity.findViewById(R.id.list);
    }

    @After
    public void coverageBackOn() {
        // The setting outlives the test, and the first test expects the coverage row, so it is
        // turned back on.
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).setShowCoverageMarker(true);
    }

    @Test
    public void theKeyListsThePinsAndTheCoverageRowOnlyWhileCoverageIsShown() {
        ListView list = openMapKey();
        // Four rows, with the coverage row last.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("MAP PINS", ((MapState) list.getAdapter().getItem(0)).getTitle());
        // getCount holds the row's drawable id here, not a number.
        assertEquals(R.drawable.map_icon_5, ((MapState) list.getAdapter().getItem(2)).getCount());
        assertEquals(R.drawable.radius_circle_transparent, ((MapState) list.getAdapter().getItem(3)).getCount());

        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).setShowCoverageMarker(false);
        // A fresh screen is opened to read the setting; turning it off drops only the coverage
        // row.
        assertEquals(3, openMapKey().getAdapter().getCount());
    }

    @Test
    public void theSiteTypeRowsNameEachTypeAsTheMetadataDoes() throws Exception {
        LibraryBehindKeyCheck behindCheck = new LibraryBehindKeyCheck(RuntimeEnvironment.getApplication());
        // Closed in finally, so a failed assertion still releases it.
        try {
            ListView list = openMapKey();
            ArrayList<String> titles = new ArrayList<String>();
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                titles.add(((MapState) list.getAdapter().getItem(i)).getTitle());
            // The titles are the failure message, so a failure shows what was listed.
            assertTrue(titles.toString(), titles.contains("SITE TYPES"));
            assertTrue(titles.toString(), titles.contains("Cafe"));
            assertTrue(titles.toString(), titles.contains("Train station"));
        } finally {
            behindCheck.close();
        }
    }
}
