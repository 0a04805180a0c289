package com.zaldalin.fac.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.zaldalin.fac.finder.maps.views.GoogleMapFragment;
import com.zaldalin.fac.finder.views.FavouriteFragment;
import com.zaldalin.fac.finder.views.FinderFragment;
import com.zaldalin.fac.finder.views.ViewMode;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.sidemenu.item.SideMenuItem;
import com.zaldalin.fac.utils.fragments.FragmentFactory;
import com.zaldalin.fac.utils.location.LocationProvider;
import com.zaldalin.hsflibrary.PublicClasses.HsfTestSupport;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.stubs.hsfserver.HsfDataServer;

import com.google.android.gms.maps.model.LatLng;

import de.telekom.hotspotpro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The finder's searches on the library (opened behind its key check) with the test dataset installed from the stand-in data server. */
@RunWith(RobolectricTestRunner.class)
public class FinderSearchTest {

    private ActivityController<SideMenuContainerActivity> controller;
    private HsfDataServer server;

    @Before
    public void installedDataset() throws Exception {
        // Resets the library's singletons before a library is opened for this test.
        HsfTestSupport.resetSingletons();
        Context context = RuntimeEnvironment.getApplication();
        File served = new File(context.getCacheDir(), "server");
        // The dataset served and installed carries 1700000000; the update test serves a later one.
        server = HsfTestSupport.startServer(HsfTestSupport.metadata(context, served), HsfTestSupport.dataset(context, served, 1700000000L));
        HsfLibraryHolder.library = HsfTestSupport.openLibrary(context, 35);
        HsfTestSupport.install(HsfLibraryHolder.library, "de");
        // Fragments and filters are kept for the process, so an earlier test's state would carry
        // over.
        FragmentFactory.getFactory().clearFragments();
        RefineFilterState.getInstance().clearAll();
    }

    @After
    public void close() throws Exception {
        // The screen is destroyed before the server stops, so its work does not hit a closed
        // server.
        controller.pause().stop().destroy();
        server.stop();
        HsfLibraryHolder.library = null;
        HsfTestSupport.resetSingletons();
        // The next test's screen then gets a provider of its own.
        freshLocationProvider();
    }

    private static List<Long> shownIds() {
        List<Long> ids = new ArrayList<Long>();
        // No hotspots are shown before any search.
        if (AdManager.getInstance().getHotspots() != null) {
            for (HSFHotspot h : AdManager.getInstance().getHotspots())
                ids.add(h.getUID());
        }
        // Sorted, so comparisons do not depend on the order of results.
        Collections.sort(ids);
        return ids;
    }

    private FinderFragment openFinder() {
        controller = Robolectric.buildActivity(SideMenuContainerActivity.class).setup();
        // Two seconds let the finder fragment attach.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        FinderFragment finder = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FinderFragment)
                finder = (FinderFragment) f;
        }
        return finder;
    }

    private static void waitFor(List<Long> expected) throws InterruptedException {
        // Up to 100 × 50 ms, idling the main looper so posted results are applied.
        for (int i = 0; i < 100 && !expected.equals(shownIds()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, shownIds());
    }

    @Test
    public void theVisibleAreaIsSearched() throws Exception {
        FinderFragment finder = openFinder();
        GoogleMapFragment map = (GoogleMapFragment) finder.getChildFragmentManager().findFragmentByTag("mapFragmentTag");
        // Zoom 13 around this point takes in hotspots 1001 to 1003.
        map.updateZoomAndCenter(13f, new LatLng(50.73, 7.10));
        shadowOf(Looper.getMainLooper()).idle();

        finder.performMapSearch();
        waitFor(Arrays.asList(1001L, 1002L, 1003L));
    }

    @Test
    public void aTermSearchListsTheHitsOfTheInstalledDatasets() throws Exception {
        FinderFragment finder = openFinder();
        finder.performInstalledSearch("Hauptbahnhof");
        waitFor(Arrays.asList(1001L, 1004L, 1007L, 1011L));

        finder.showListView();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(4, ((ListView) finder.getView().findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void favouritesAreListedFromTheDatasetsAndCanAllBeCleared() throws Exception {
        FavoritesManager favourites = new FavoritesManager(RuntimeEnvironment.getApplication());
        favourites.addFavorite(1002L);
        favourites.addFavorite(1001L);
        openFinder();
        SideMenuContainerActivity activity = controller.get();
        // A tap on the side menu's favourites entry.
        ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Items are matched by title resource, and each match is clicked.
            if (((SideMenuItem) menu.getAdapter().getItem(i)).getTitle() == R.string.side_menu_child_favourite)
                menu.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        FavouriteFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FavouriteFragment)
                fragment = (FavouriteFragment) f;
        }
        ListView list = (ListView) fragment.getView().findViewById(R.id.base_list_view);
        // The favourites load in the background; wait until both are listed.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() != 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());

        shadowOf(activity).clickMenuItem(R.id.action_item_clear_all);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The manager made before the screen sees the clearing because both read the same
        // preferences.
        assertEquals(0, favourites.getFavoriteIds().size());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.no_favourites_text).getVisibility());
    }

    /** The app keeps one location provider for the process, tied to the first screen that asked. */
    private static void freshLocationProvider() throws Exception {
        Field instance = LocationProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void nearMeCentresTheMapOnTheDeviceAndSearchesTheAreaRoundIt() throws Exception {
        // Reset before the screen opens, so the provider is tied to this test's screen.
        freshLocationProvider();
        // Clears earlier results so only this search is counted.
        AdManager.getInstance().updateResults(null, null);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.733);
        here.setLongitude(7.099);
        // The location is simulated before the screen opens, so a fix is ready when near me asks.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        FinderFragment finder = openFinder();
        shadowOf(controller.get()).clickMenuItem(R.id.action_item_near_me);
        // the fix is found on a background task and the area search starts 400 ms after the map moved
        for (int i = 0; i < 100 && !Arrays.asList(1001L, 1002L).equals(shownIds()); i++) {
            Thread.sleep(50);
            // Moves the clock 100 ms a round, so the search delayed 400 ms fires within a few
            // rounds.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(Arrays.asList(1001L, 1002L), shownIds());

        GoogleMapFragment map = (GoogleMapFragment) finder.getChildFragmentManager().findFragmentByTag("mapFragmentTag");
        assertEquals(50.733, map.getCenter().latitude, 1e-9);
        assertEquals(7.099, map.getCenter().longitude, 1e-9);
        // Near me centres on the fix at zoom 15.
        assertEquals(15f, map.getZoomLevel(), 0f);
        shadowOf(controller.get()).clickMenuItem(R.id.action_item_show_list_view);
        assertEquals(ViewMode.SHOWING_LIST, finder.getViewState());
        assertEquals(2, ((ListView) finder.getView().findViewById(R.id.list)).getAdapter().getCount());
    }

    /** The message of a shown alert that starts with the given text, waiting for it a while. */
    private static AlertDialog alertSaying(String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Dialogs already dismissed are still listed as shown, so only showing ones count.
                if (dialog instanceof AlertDialog && dialog.isShowing()
                        && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).startsWith(text))
                    return (AlertDialog) dialog;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no dialog: " + text);
    }

    @Test
    public void theFinderOffersANewerDatasetAndInstallsItWhenConfirmed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File served = new File(context.getCacheDir(), "server2");
        // The first server stops and one serving a dataset 500 s newer takes its place, so the
        // finder offers an update.
        server.stop();
        server = HsfTestSupport.startServer(HsfTestSupport.metadata(context, served), HsfTestSupport.dataset(context, served, 1700000500L));
        openFinder();

        // The size is not known beforehand, so only the message text before it is matched.
        alertSaying(context.getString(R.string.data_update_message, "SIZE").split("SIZE")[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        alertSaying(context.getString(R.string.updates_successfully_finished));
        assertEquals(1700000500L, HsfLibraryHolder.library.getInstalledDatasets().get(0).getLastUpdated());
        // A completed install also records when the data was last updated.
        assertTrue(SettingsManager.getInstance(context).getLastHsfUpdate().getTime() > 0);
    }
}
