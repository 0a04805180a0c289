package com.zaldalin.fac.finder.augmentedreality;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.settings.UnitSystem;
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
        // The store is shared between tests, and null results empty it.
        AdManager.getInstance().updateResults(null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHotspotsRoundTheSearchPlaceAreListedWithTheirDistance() {
        ArrayList<HSFHotspot> list = new ArrayList<HSFHotspot>();
        list.add(hotspot("1", "Near north", 50.001, 7.0));
        HSFResultSet results = new HSFResultSet();
        results.setResults(list);
        // Stored before the screen is built, so the list has them once setup returns.
        AdManager.getInstance().updateResults(results, null);
        // Metric, so the distance reads in metres.
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).setUnits(UnitSystem.METRIC);

        // As MapSearchTask starts it on a phone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AugmentedRealityActivity.class);
        intent.putExtra("lat", 50.0);
        // The longitude key is "long", not "lon".
        intent.putExtra("long", 7.0);
        ListView rows = (ListView) Robolectric.buildActivity(AugmentedRealityActivity.class, intent).setup().get()
                .findViewById(R.id.list);

        assertEquals(1, rows.getAdapter().getCount());
        // 0.001 degrees of latitude north is about 111 m, since one degree is about 111.2 km; the
        // distance is shown in whole metres.
        assertEquals("Near north\n111 m", rows.getAdapter().getItem(0));
    }
}
