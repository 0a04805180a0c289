package com.zaldalin.fac.finder.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.finder.details.model.InfoRow;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import de.telekom.hotspotpro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    private static HSFHotspot hotspot(String phone, String website) {
        HSFHotspot h = new HSFHotspot();
        h.setUID("7");
        h.setName("Station Cafe");
        h.setAddress1("1 Station Road");
        h.setTown("Bonn");
        h.setCountry("Germany");
        h.setTypeUID("6");
        h.setSSID("Cafe WLAN");
        h.setPhoneNumber(phone);
        h.setWebsite(website);
        h.setLat(50.73);
        h.setLon(7.10);
        return h;
    }

    /** The details screen as DetailsLauncher opens it on a phone: the hotspot is the selected one. */
    private static ListView openDetails(HSFHotspot h) {
        AdManager.getInstance().setSelectedHotspot(h);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        // Idled for a second so that work posted with a delay has run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return (ListView) activity.findViewById(R.id.details_list_view);
    }

    @After
    public void clearSelection() {
        // The selection is shared between tests, so it is cleared after each one.
        AdManager.getInstance().setSelectedHotspot(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowTheHotspotAndTappingThemDialsOrBrowses() {
        // The phone number is padded; the dial intent below carries it trimmed.
        ListView list = openDetails(hotspot(" 0228 123 ", "http://www.cafe.example"));

        // Five rows: name, address with directions, phone, website and SSID.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Station Cafe", ((InfoRow) list.getAdapter().getItem(0)).getText());
        assertNull(((InfoRow) list.getAdapter().getItem(0)).getAction());
        assertEquals(InfoRow.Action.DIRECTIONS, ((InfoRow) list.getAdapter().getItem(1)).getAction());
        assertEquals("Cafe WLAN", ((InfoRow) list.getAdapter().getItem(4)).getText());

        // Positions 2 and 3 are the phone and website rows.
        list.performItemClick(null, 2, 2);
        Intent dial = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0228 123", dial.getData().toString());

        list.performItemClick(null, 3, 3);
        Intent browse = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://www.cafe.example", browse.getData().toString());
    }

    @Test
    public void rowsWithoutTextAreLeftOut() {
        // An empty phone and a null website both drop their rows, so the SSID moves from position
        // 4 to 2.
        ListView list = openDetails(hotspot("", null));

        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Cafe WLAN", ((InfoRow) list.getAdapter().getItem(2)).getText());
    }
}
