package com.zaldalin.fac.finder.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.finder.MultiHotspotActivity;
import com.zaldalin.fac.finder.MultiLocationsActivity;
import com.zaldalin.fac.finder.RefineActivity;
import com.zaldalin.fac.finder.RefineFilterState;
import com.zaldalin.fac.finder.details.DetailsActivity;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.fragments.FragmentFactory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;

import de.telekom.hotspotpro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The finder's jobs as the main screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class FinderJobsTest {

    private static void idle() {
        // Two seconds of looper time, so delayed work has run.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    private static HSFHotspot hotspot(String uid, String name, double lat) {
        HSFHotspot h = new HSFHotspot();
        h.setUID(uid);
        h.setName(name);
        h.setTypeUID("6");
        h.setLat(lat);
        h.setLon(7.10);
        return h;
    }

    /** Screens opened by a test, closed after it so their receivers go too. */
    private final ArrayList<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    private <T extends Activity> T open(ActivityController<T> controller) {
        // Added at the front so screens close in reverse order of opening: later ones close before
        // the screen that opened them.
        opened.add(0, controller);
        return controller.setup().get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened)
            controller.pause().stop().destroy();
    }

    @Before
    public void freshScreens() {
        // Both are shared between tests; stale fragments or refine choices would change what the
        // screens show.
        FragmentFactory.getFactory().clearFragments();
        RefineFilterState.getInstance().clearAll();
    }

    private static FinderFragment openFinder(SideMenuContainerActivity activity) {
        // Idled first so the fragment transactions from setup have run.
        idle();
        FinderFragment finder = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FinderFragment)
                finder = (FinderFragment) f;
        }
        assertNotNull(finder);
        return finder;
    }

    private static HSFGeoLocation place(String name) {
        HSFGeoLocation place = new HSFGeoLocation();
        place.setType(HSFGeoLocation.HSFGeoLocationType.GLTSearchString);
        place.setUniqueSearchString(name);
        return place;
    }

    @Test
    public void theListShowsTheResultsAndOpeningARowSelectsItsHotspot() {
        SideMenuContainerActivity activity = open(Robolectric.buildActivity(SideMenuContainerActivity.class));
        FinderFragment finder = openFinder(activity);

        // A search's results, stored as the search tasks store them.
        HSFResultSet results = new HSFResultSet();
        ArrayList<HSFHotspot> list = new ArrayList<HSFHotspot>();
        list.add(hotspot("1", "Marktplatz", 50.73));
        list.add(hotspot("2", "Hauptbahnhof", 50.74));
        results.setResults(list);
        AdManager.getInstance().updateResults(results, activity);
        idle();

        // Switches the finder to the list.
        finder.getView().findViewById(R.id.item_reveal_list_view_clicked).performClick();
        idle();
        assertEquals(ViewMode.SHOWING_LIST, finder.getViewState());
        ListView listView = (ListView) finder.getView().findViewById(R.id.list);
        assertEquals(2, listView.getAdapter().getCount());
        // Rows keep the order of the results, so child 1 is Hauptbahnhof.
        View row = listView.getChildAt(1);
        assertEquals("Hauptbahnhof", ((TextView) row.findViewById(R.id.row_title)).getText().toString());

        // Opening a row selects its hotspot and shows its expanded part; a second tap undoes both.
        row.findViewById(R.id.expandable_toggle_button).performClick();
        idle();
        assertEquals("Hauptbahnhof", AdManager.getInstance().getSelectedHotspot().getName());
        assertEquals(View.VISIBLE, listView.getChildAt(1).findViewById(R.id.expandable).getVisibility());

        listView.getChildAt(1).findViewById(R.id.expandable_toggle_button).performClick();
        idle();
        assertNull(AdManager.getInstance().getSelectedHotspot());
        assertEquals(View.GONE, listView.getChildAt(1).findViewById(R.id.expandable).getVisibility());
    }

    @Test
    public void aPlacePickedAmongSeveralComesBackAs999AndTheFinderSearchesThere() {
        SideMenuContainerActivity activity = open(Robolectric.buildActivity(SideMenuContainerActivity.class));
        FinderFragment finder = openFinder(activity);
        HSFResultSet results = new HSFResultSet();
        // These results are shown first, so the test can check that they are dropped after the
        // pick.
        results.getResults().add(hotspot("1", "Marktplatz", 50.73));
        AdManager.getInstance().updateResults(results, activity);

        // A text search that found several places opens the chooser (phones).
        ArrayList<HSFGeoLocation> places = new ArrayList<HSFGeoLocation>();
        places.add(place("Bonn"));
        places.add(place("Bonn-Beuel"));
        // Finding two places opens the chooser instead of starting a search.
        new TextSearchTask(finder, "Bonn", null, SearchSource.SSOnlineService, "").showSearchResults(places);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // 999 is the request code the finder waits on for the chooser.
        assertEquals(999, started.requestCode);

        MultiLocationsActivity chooser = Robolectric.buildActivity(MultiLocationsActivity.class, started.intent).setup().get();
        idle();
        ListView choices = (ListView) chooser.findViewById(R.id.base_list_view);
        assertEquals(2, choices.getAdapter().getCount());
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        idle();
        assertTrue(chooser.isFinishing());
        // The chooser answers with 999 as its result code too, not RESULT_OK.
        assertEquals(999, shadowOf(chooser).getResultCode());

        // Hands the chooser's result back to the finder.
        shadowOf(activity).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle();
        ArrayList<HSFGeoLocation> history = SettingsManager.getInstance(activity).getSearchHistory();
        // The picked place is added last to the search history.
        assertEquals("Bonn-Beuel", history.get(history.size() - 1).getUniqueSearchString());
        // The results shown before are dropped for the search at the picked place.
        ArrayList<HSFHotspot> shown = AdManager.getInstance().getHotspots();
        // The results count as dropped whether the list is empty or null.
        assertTrue(shown == null || shown.isEmpty());
    }

    @Test
    public void aRefineKeywordNarrowsTheResultsTheFinderShows() {
        SideMenuContainerActivity activity = open(Robolectric.buildActivity(SideMenuContainerActivity.class));
        FinderFragment finder = openFinder(activity);
        HSFResultSet results = new HSFResultSet();
        results.getResults().add(hotspot("1", "Marktplatz", 50.73));
        results.getResults().add(hotspot("2", "Hauptbahnhof", 50.74));
        AdManager.getInstance().updateResults(results, activity);
        idle();

        // The refine menu item starts the refine screen, which is built here from that intent.
        shadowOf(activity).clickMenuItem(R.id.action_item_refine);
        Intent started = shadowOf(activity).getNextStartedActivity();
        RefineActivity refine = open(Robolectric.buildActivity(RefineActivity.class, started));
        idle();
        EditText keyword = (EditText) refine.findViewById(R.id.keyword_search_box);
        keyword.setText("bahnhof");
        // Pressing Done on the keyboard applies the keyword; no other button is pressed.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();

        // Only Hauptbahnhof contains "bahnhof".
        assertEquals(1, AdManager.getInstance().getHotspots().size());
        // The refine title shows how many results are left.
        assertEquals(refine.getString(R.string.refine_header_space_results, 1), refine.getTitle().toString());
        // Switched to the list so that its adapter count can be read.
        finder.showListView();
        idle();
        assertEquals(1, ((ListView) finder.getView().findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void severalHotspotsAtOnePlaceAreListedAndEachOpensItsDetails() {
        SideMenuContainerActivity activity = open(Robolectric.buildActivity(SideMenuContainerActivity.class));
        FinderFragment finder = openFinder(activity);
        // What a tap on the callout of a pin that stands for two hotspots hands on.
        ArrayList<HSFHotspot> here = new ArrayList<HSFHotspot>();
        here.add(hotspot("1", "Marktplatz", 50.73));
        here.add(hotspot("2", "Rathaus", 50.73));
        // Handing on several hotspots starts the list screen instead of details.
        finder.showHotspotList(here);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiHotspotActivity.class.getName(), started.getComponent().getClassName());
        MultiHotspotActivity multi = open(Robolectric.buildActivity(MultiHotspotActivity.class, started));
        idle();
        assertEquals(multi.getString(R.string.multiple_hotspot_location), multi.getTitle().toString());
        ListView list = (ListView) multi.findViewById(R.id.base_list_view);
        assertEquals(2, list.getAdapter().getCount());

        // Tapping a row makes its hotspot the selection and opens details, which shows the
        // selected hotspot.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(DetailsActivity.class.getName(), shadowOf(multi).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Rathaus", AdManager.getInstance().getSelectedHotspot().getName());
    }
}
