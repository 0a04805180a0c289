package com.zaldalin.fac.finder.augmentedreality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;

import de.telekom.hotspotpro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AugmentedRealityActivityTest {

    private static HSFHotspot hotspot(String uid, String name, double lat, double lon) {
        HSFHotspot h = new HSFHotspot();
        h.setUID(uid);
        h.setName(name);
        h.setLat(lat);
        h.setLon(lon);
        return h;
    }

    @After
    public void clearResults() {
        AdManager.getInstance().updateResults(null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHotspotsRoundTheSearchPlaceAreListedNearestFirstWithTheirDirection() {
        ArrayList<HSFHotspot> list = new ArrayList<HSFHotspot>();
        list.add(hotspot("1", "Far east", 50.0, 7.02));
        list.add(hotspot("2", "Near north", 50.001, 7.0));
        HSFResultSet results = new HSFResultSet();
        results.setResults(list);
        AdManager.getInstance().updateResults(results, null);

        // As MapSearchTask starts it on a phone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AugmentedRealityActivity.class);
        intent.putExtra("lat", 50.0);
        intent.putExtra("long", 7.0);
        ListView rows = (ListView) Robolectric.buildActivity(AugmentedRealityActivity.class, intent).setup().get()
                .findViewById(R.id.list);

        assertEquals(2, rows.getAdapter().getCount());
        String first = (String) rows.getAdapter().getItem(0);
        String second = (String) rows.getAdapter().getItem(1);
        assertTrue(first, first.startsWith("Near north\n") && first.endsWith(", 0\u00b0"));
        assertTrue(second, second.startsWith("Far east\n") && second.endsWith(", 90\u00b0"));
    }
}
