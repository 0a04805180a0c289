package com.zaldalin.fac.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.location.Location;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A text-search location with only its type and unique search string set.
     */
    private static HSFGeoLocation place(String text) {
        HSFGeoLocation location = new HSFGeoLocation();
        location.setType(HSFGeoLocation.HSFGeoLocationType.GLTSearchString);
        location.setUniqueSearchString(text);
        return location;
    }

    @Test
    public void keepsTheNewestHundredAcrossRestarts() {
        SearchHistory history = new SearchHistory(context);
        // Adds 101 entries, "Place 0" to "Place 100".
        for (int i = 0; i <= 100; i++) {
            history.addEntry(place("Place " + i));
        }
        // Differs from the newest entry only in case. The expected first "Place 1" and last "Place
        // 100" show it adds no row and keeps the stored spelling. As a new row it would give first
        // "Place 2" and last "PLACE 100".
        history.addEntry(place("PLACE 100"));

        // A new SearchHistory reads from storage, as after a restart.
        SearchHistory reloaded = new SearchHistory(context);
        assertEquals(100, reloaded.getEntries().size());
        // Oldest first: of the 101 entries, "Place 0" was dropped to keep 100.
        assertEquals("Place 1", reloaded.getEntries().get(0).getUniqueSearchString());
        assertEquals("Place 100", reloaded.getEntries().get(99).getUniqueSearchString());
    }

    @Test
    public void clearingEmptiesTheStoredHistory() {
        SearchHistory history = new SearchHistory(context);
        history.addEntry(place("Bonn"));
        history.clearEntries();

        assertEquals(0, history.getEntries().size());
        assertEquals(0, new SearchHistory(context).getEntries().size());
    }

    @Test
    public void aPlaceKeepsItsCoordinatesAcrossRestarts() {
        HSFGeoLocation bonn = place("Bonn");
        bonn.setType(HSFGeoLocation.HSFGeoLocationType.GLTCoordinate);
        Location centre = new Location("places");
        centre.setLatitude(50.7374);
        centre.setLongitude(7.0982);
        bonn.setPlacemark(centre);
        new SearchHistory(context).addEntry(bonn);

        HSFGeoLocation reloaded = new SearchHistory(context).getEntries().get(0);
        assertEquals(HSFGeoLocation.HSFGeoLocationType.GLTCoordinate, reloaded.getType());
        assertEquals(50.7374, reloaded.getPlacemark().getLatitude(), 1e-9);
        assertEquals(7.0982, reloaded.getPlacemark().getLongitude(), 1e-9);
        // No region bound was set, so it stays null after reloading.
        assertNull(reloaded.getNeRegionBound());
    }
}
