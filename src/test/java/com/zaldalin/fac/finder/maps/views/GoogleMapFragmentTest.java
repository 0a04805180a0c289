package com.zaldalin.fac.finder.maps.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GoogleMapFragmentTest {

    private ActivityController<SideMenuContainerActivity> controller;

    private SideMenuContainerActivity activity;

    private static HSFHotspot hotspot(String uid, double lat, double lon) {
        HSFHotspot h = new HSFHotspot();
        h.setUID(uid);
        h.setName("Hotspot " + uid);
        h.setTypeUID("6");
        h.setLat(lat);
        h.setLon(lon);
        return h;
    }

    private static void idle() {
        // Two seconds of looper time, so delayed map and pin work has run.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    /** The finder's map as the main screen shows it, at zoom 13 over Bonn. */
    private GoogleMapFragment openMap() {
        controller = Robolectric.buildActivity(SideMenuContainerActivity.class).setup();
        activity = controller.get();
        idle();
        GoogleMapFragment map = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Null entries are skipped, and the map is looked for among child fragments, not the
            // activity's own.
            if (f != null && f.getChildFragmentManager().getFragments() != null) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof GoogleMapFragment) {
                        map = (GoogleMapFragment) child;
                    }
                }
            }
        }
        assertNotNull(map);
        assertNotNull(map.map);
        // Zoom 13 gives 256 × 2^13 = 2,097,152 px round the world, about 5,825 px per degree of
        // longitude, so the distances below are known in pixels.
        map.updateZoomAndCenter(13f, new LatLng(50.73, 7.10));
        idle();
        return map;
    }

    /** A search's results, stored and announced as the search tasks do. */
    private void showResults(HSFHotspot... hotspots) {
        ArrayList<HSFHotspot> list = new ArrayList<HSFHotspot>();
        for (HSFHotspot h : hotspots) {
            list.add(h);
        }
        HSFResultSet results = new HSFResultSet();
        results.setResults(list);
        AdManager.getInstance().updateResults(results, activity);
        idle();
    }

    @After
    public void closeFinder() {
        // The store outlives the screen, so results and selection are cleared for the next test.
        controller.pause().stop().destroy();
        AdManager.getInstance().updateResults(null, null);
        AdManager.getInstance().setSelectedHotspot(null);
        idle();
    }

    @Test
    public void pointsCloseTogetherOnScreenShareOnePinAndFarOnesGetTheirOwn() {
        GoogleMapFragment map = openMap();

        // 0.0005 degrees is a few pixels at zoom 13; 0.01 degrees of longitude is about 58.
        showResults(hotspot("1", 50.73, 7.10), hotspot("2", 50.7303, 7.1003), hotspot("3", 50.73, 7.11));

        ArrayList<com.b.a.c> clusters = map.clusterManager.e();
        // Hotspots 1 and 2 are about 2 to 3 px apart and share a pin; hotspot 3 is about 58 px
        // away and gets its own.
        assertEquals(2, clusters.size());
        assertEquals(2, clusters.get(0).e());
        assertEquals(1, clusters.get(1).e());
        // The pin standing for one hotspot is uid 3.
        assertEquals(3L, ((Long) clusters.get(1).a(0).d()).longValue());
        assertEquals(2, map.clusterManager.d().size());
    }

    @Test
    public void theCameraMoveAfterACalloutTapStartsNoAreaSearchButTheNextOneDoes() {
        GoogleMapFragment map = openMap();
        showResults(hotspot("1", 50.73, 7.10), hotspot("2", 50.7303, 7.1003));
        // Cleared after the first search, as ResetSearchRunnable does.
        map.isLoading = false;
        com.b.a.c cluster = map.clusterManager.e().get(0);
        com.google.android.gms.maps.model.Marker pin = map.clusterManager.d().get(0);

        map.a(pin, cluster);
        // Hotspot 1 becomes the selection.
        assertEquals(1L, AdManager.getInstance().getSelectedHotspot().getUID());
        map.b(pin, cluster);

        // This first move follows the callout tap, so no area search runs and the selection stays.
        map.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(50.80, 7.30)));
        idle();
        assertNotNull(AdManager.getInstance().getSelectedHotspot());

        // The next move counts as a new area search, which drops the selection.
        map.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(50.85, 7.40)));
        idle();
        assertNull(AdManager.getInstance().getSelectedHotspot());
    }
}
