package com.zaldalin.fac.sidemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.zaldalin.fac.about.views.AboutFragment;
import com.zaldalin.fac.finder.views.FavouriteFragment;
import com.zaldalin.fac.finder.maps.views.GoogleMapFragment;
import com.zaldalin.fac.finder.views.FinderFragment;
import com.zaldalin.fac.help.TutorialActivity;
import com.zaldalin.fac.help.contextual.views.HelpContextualFragment;
import com.zaldalin.fac.settings.LibraryBehindKeyCheck;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.settings.views.SettingsFragment;
import com.zaldalin.fac.sidemenu.item.SideMenuItemType;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import de.telekom.hotspotpro.R;

/**
 * The main screen: its start on the finder, the search it is handed, the side menu and the search
 * bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SideMenuContainerActivityTest {

    @Before
    public void freshStart() {
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).clearSearchHistory();
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).setFirstLoadFlag(RuntimeEnvironment.getApplication(), false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    private static SideMenuContainerActivity open(Intent intent) {
        SideMenuContainerActivity activity = Robolectric.buildActivity(SideMenuContainerActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void opensOnTheFinderAndShowsTheTutorialOnTheFirstStartOnly() {
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).setFirstLoadFlag(RuntimeEnvironment.getApplication(), true);
        SideMenuContainerActivity activity = open(new Intent(Intent.ACTION_MAIN));
        assertTrue(activity.currentFragment instanceof FinderFragment);
        assertEquals(activity.getString(R.string.side_menu_child_finder), activity.getTitle());
        assertEquals(1, activity.menuListView.getCheckedItemPosition());
        assertNull(activity.getSearchTerm());
        Intent tutorial = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());

        Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get().finishTutorial();
        activity = open(new Intent(Intent.ACTION_MAIN));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The map's centre once a search moved it near the given latitude, or where it stayed. */
    private static LatLng mapCentreNear(SideMenuContainerActivity activity, double latitude) throws InterruptedException {
        GoogleMapFragment map = (GoogleMapFragment) activity.currentFragment.getChildFragmentManager().findFragmentByTag("mapFragmentTag");
        for (int i = 0; i < 100 && Math.abs(map.getCenter().latitude - latitude) > 0.05; i++) {
            Thread.sleep(50);
            idle();
        }
        return map.getCenter();
    }

    @Test
    public void linkSearchTermAndSearchIntentRunATextSearch() throws Exception {
        LibraryBehindKeyCheck behindCheck = new LibraryBehindKeyCheck(RuntimeEnvironment.getApplication());
        try {
            // a fresh start from a link: the finder's first search is the link's place
            SideMenuContainerActivity activity = open(new Intent(Intent.ACTION_VIEW).putExtra("SearchTerm", "Muenchen"));
            assertTrue(activity.currentFragment instanceof FinderFragment);
            LatLng centre = mapCentreNear(activity, 48.15);
            assertEquals(48.15, centre.latitude, 0.05);
            assertEquals(11.58, centre.longitude, 0.05);
        } finally {
            behindCheck.close();
        }

        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Koeln");
        ActivityController<SideMenuContainerActivity> controller = Robolectric.buildActivity(SideMenuContainerActivity.class).setup();
        controller.newIntent(search);
        idle();
        assertEquals("Koeln", controller.get().getSearchTerm());
    }

    private static int menuPosition(SideMenuContainerActivity activity, int title) {
        int position = -1;
        for (int i = 0; i < activity.menuItems.size(); i++) {
            if (activity.menuItems.get(i).getTitle() == title) {
                position = i;
            }
        }
        return position;
    }

    @Test
    public void eachSideMenuEntryOpensItsScreenKeepsTheSelectionAndClosesTheDrawer() {
        SideMenuContainerActivity activity = open(new Intent(Intent.ACTION_MAIN));
        Class<?>[] screens = {FinderFragment.class, FavouriteFragment.class, SettingsFragment.class,
                HelpContextualFragment.class, AboutFragment.class};
        int[] titles = {R.string.side_menu_child_finder, R.string.side_menu_child_favourite,
                R.string.side_menu_child_settings, R.string.side_menu_child_help, R.string.side_menu_child_about};
        for (int s = screens.length - 1; s >= 0; s--) {
            int position = menuPosition(activity, titles[s]);
            assertEquals(SideMenuItemType.CHILD, activity.menuItems.get(position).getSection());
            activity.openSideMenu();
            idle();
            activity.menuListView.performItemClick(null, position, position);
            idle();
            assertTrue(screens[s].isInstance(activity.currentFragment));
            assertEquals(position, activity.menuListView.getCheckedItemPosition());
            assertEquals(activity.getString(titles[s]), activity.getTitle());
            assertFalse(activity.isMenuOpen());
        }
    }

    /** The rows the search bar suggests for the typed text, once the places for it came. */
    private static ArrayList<String> suggestionsFor(SideMenuContainerActivity activity, String typed, int rows) throws InterruptedException {
        activity.searchController.onQueryTextChange(typed);
        ArrayList<String> shown = new ArrayList<String>();
        for (int i = 0; i < 100 && shown.size() != rows; i++) {
            Thread.sleep(50);
            idle();
            shown.clear();
            for (int row = 0; row < activity.locationAdapter.getCount(); row++)
                shown.add(activity.locationAdapter.getItem(row).getLocation().getUniqueSearchString());
        }
        return shown;
    }

    @Test
    public void aboutShowsADashForTheDataUpdateOfADeviceThatNeverUpdated() throws Exception {
        LibraryBehindKeyCheck.setStatic(SettingsManager.class, "instance", null);
        SideMenuContainerActivity activity = open(new Intent(Intent.ACTION_MAIN));
        int about = menuPosition(activity, R.string.side_menu_child_about);
        activity.menuListView.performItemClick(null, about, about);
        idle();
        ListView rows = (ListView) activity.currentFragment.getView().findViewById(R.id.shell_list);
        assertEquals(activity.getString(R.string.about_child_last_data_update) + ": -", rows.getAdapter().getItem(2));
    }

    @Test
    public void searchBarSuggestsFromThreeCharactersAndAChosenSuggestionIsSearched() throws Exception {
        LibraryBehindKeyCheck behindCheck = new LibraryBehindKeyCheck(RuntimeEnvironment.getApplication());
        System.setProperty("places.server", behindCheck.server.getHostUrl());
        try {
            suggestTheHistoryAndThePlacesOfTheTypedText();
        } finally {
            System.clearProperty("places.server");
            behindCheck.close();
        }
    }

    private void suggestTheHistoryAndThePlacesOfTheTypedText() throws Exception {
        SideMenuContainerActivity activity = open(new Intent(Intent.ACTION_MAIN));
        HSFGeoLocation bonn = new HSFGeoLocation();
        bonn.setType(HSFGeoLocation.HSFGeoLocationType.GLTSearchString);
        bonn.setUniqueSearchString("Bonn, Germany");
        activity.addRecentLocation(bonn);

        activity.searchController.onQueryTextChange("Bo");
        idle();
        assertEquals(0, activity.locationAdapter.getCount());

        // the history's match, then the place the autocomplete service offers for the text
        assertEquals(Arrays.asList("Bonn, Germany", "Bonn, Nordrhein-Westfalen, DE"), suggestionsFor(activity, "Bon", 2));

        new LocationItemClickListener(activity).onItemClick(null, null, 0, 0);
        idle();
        assertEquals("Bonn, Germany", activity.getSearchTerm());
        // a text with a space and a comma is sent encoded
        assertEquals(Arrays.asList("Koeln, Nordrhein-Westfalen, DE"), suggestionsFor(activity, "Koeln, Nord", 1));
        // after that search, the places are those of the new text, not of the text searched
        assertEquals(Arrays.asList("Koeln, Nordrhein-Westfalen, DE"), suggestionsFor(activity, "Koe", 1));

        // a chosen place suggestion finds that place
        new LocationItemClickListener(activity).onItemClick(null, null, 0, 0);
        LatLng koeln = mapCentreNear(activity, 50.91);
        assertEquals(50.91, koeln.latitude, 0.05);
        assertEquals(7.04, koeln.longitude, 0.05);
        // text typed on while the places of the earlier text are asked for gets its own places
        activity.searchController.onQueryTextChange("Bonn");
        assertEquals(Arrays.asList("Berlin, DE", "Berlin, Berlin, DE"), suggestionsFor(activity, "Berl", 2));
    }

    @Test
    public void arSearchWithLocationOffAsksToOpenTheLocationSettings() {
        SideMenuContainerActivity activity = open(new Intent(Intent.ACTION_MAIN));
        ShadowLocationManager locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        ((FinderFragment) activity.currentFragment).performArSearch();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.location_settings_alert_body), shadowOf(prompt).getMessage());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
