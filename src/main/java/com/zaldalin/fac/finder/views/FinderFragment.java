/*
 * Hosts a view flipper that switches between a map child fragment and a list child fragment, with
 * a bottom-buttons child fragment beside them, and starts the AsyncTask hotspot searches (map
 * area, augmented reality, nearby, text, dataset and online) that feed them. Most search entry
 * points first cancel whatever task is still running, clear the selected hotspot through AdManager
 * and lock the orientation. The child fragments are found by tag or created in onResume, so they
 * are null until the first resume. viewState records which pane is showing and is copied into the
 * FinderState singleton. Four local broadcast receivers are registered in onCreate and
 * unregistered in onDestroy.
 */
package com.zaldalin.fac.finder.views;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.connect.WifiNotificationHandler;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.finder.DataUpdateManager;
import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.finder.LibraryUnavailableException;
import com.zaldalin.fac.finder.RefineFilterState;
import com.zaldalin.fac.finder.details.DetailsLauncher;
import com.zaldalin.fac.finder.maps.MapKeyActivity;
import com.zaldalin.fac.finder.maps.views.BaseMapFragment;
import com.zaldalin.fac.finder.maps.views.MapKeyFragment;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.ToastManager;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.fac.utils.device.ScreenUtils;
import com.zaldalin.fac.utils.fragments.FragmentFactory;
import com.zaldalin.fac.utils.keyboard.KeyboardUtils;
import com.zaldalin.fac.utils.location.GeoMath;
import com.zaldalin.fac.utils.location.LocationProvider;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.fac.utils.sites.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Hosts the finder's map view, list view and bottom buttons, and runs the hotspot searches
 * that feed them.
 */
public class FinderFragment extends BaseFragment implements View.OnTouchListener {

    /**
     * Null until onCreateView runs; flipView checks for this before flipping.
     */
    private ViewFlipper mapListFlipper;
    /**
     * Null after onPrepare; showListView and showMapView compare against it to decide whether to
     * flip, then copy the new value into FinderState.
     */
    ViewMode viewState;
    /**
     * Assigned only on extra-large screens; both places that read it check for that screen size
     * first.
     */
    FrameLayout buttonsContainer;
    /**
     * The three child fragments are set in onResume, either reused from the child fragment manager
     * by tag or newly built by FragmentFactory.
     */
    BaseMapFragment mapFragment;
    BaseListFragment listFragment;
    BottomButtonsFragment bottomButtonsFragment;

    /**
     * Shared by performTextSearch and performDatasetSearch, which both build a TextSearchTask with
     * different search sources.
     */
    private TextSearchTask googleSearchTask;
    /**
     * Map-area search; its source is combined when online search is allowed and a connection
     * exists, otherwise installed datasets only.
     */
    private NetworkSearchTask combinedSearchTask;
    /**
     * Shared by performInstalledSearch and performOnlineSearch.
     */
    private DatasetSearchTask datasetSearchTask;

    private LocationProvider locationService;

    /**
     * Cleared in onPause and set again in onResume; the no-results messages and the side-menu
     * refresh in resumeFragments are skipped while it is false.
     */
    public boolean active = true;

    /**
     * Tags used to find existing child fragments again in the child fragment manager, so a resume
     * reuses them instead of adding duplicates.
     */
    private final String mapFragmentTag = "mapFragmentTag";
    private final String listFragmentTag = "listFragmentTag";
    private final String buttonFragmentTag = "buttonFragmentTag";
    /**
     * Nearby search started by searchNearby; cancelSearches stops it along with the other three
     * tasks.
     */
    private LocationFetchTask placeSearchTask = null;

    /**
     * Set after a text search starts; the next performMapSearch that reaches its end clears it
     * instead of blanking the search box, so the typed term stays visible.
     */
    private boolean pendingSearch = false;
    /**
     * Set when the offline dialog is shown.
     */
    boolean offlineError = false;
    /**
     * On extra-large screens this chooses the buttons margin in onResume and the branch taken in
     * toggleSideMenuAnimation and toggleMapMode.
     */
    boolean sideMenuClosed = true;
    /**
     * Holds a valid term that arrived while FinderState was showing its default state; it is
     * cleared when a text search actually starts.
     */
    String lastSearchTerm = null;
    /**
     * Reset in onCreateView, so the end-of-life alert is shown once per view creation rather than
     * on every resume.
     */
    boolean endOfLifeShown = false;

    /**
     * Accepts only letters, decimal digits, dash punctuation, spaces, commas, apostrophes and
     * periods; for example "St. Mary's-Road, 10" matches but "a@b" does not. The star also matches
     * an empty string, but every caller rejects blank terms first.
     */
    public final Pattern searchTermPattern = Pattern.compile("^[\\p{L}\\p{Nd}\\p{Pd} ,'.]*$");

    /**
     * Receiver for result_set_changed_action, registered in onCreate.
     */
    private BroadcastReceiver resultSetReceiver = new FinderRefreshReceiver(this);
    /**
     * Receiver for favourites_changed_action.
     */
    private BroadcastReceiver favouritesReceiver = new FinderResetReceiver(this);
    /**
     * Receiver for selected_result_changed_action.
     */
    private BroadcastReceiver selectionReceiver = new FinderUpdateReceiver(this);
    /**
     * Receiver for invalidate_listviews_action.
     */
    private BroadcastReceiver invalidateReceiver = new FinderViewReceiver(this);

    public FinderFragment() {
    }

    /**
     * Advances the flipper to its next child; showMapView and showListView use it to switch panes.
     */
    private void flipView() {
        if (mapListFlipper != null)
            mapListFlipper.showNext();
    }

    /**
     * Returns true when a connection is detected, or when there is no connection but at least one
     * dataset is installed; for example, offline with two installed datasets gives true, while
     * offline with none, or with the library unavailable, gives false.
     */
    final boolean canSearchOffline() {
        boolean isConnected = AsyncConnectionCheck.getInstance(getActivity().getApplicationContext()).isConnected();

        // If no connection is detected, check for Offline Datasets
        if (!isConnected) {
            try {
                // A null list is treated the same as an empty one.
                ArrayList<HSFDataSet> dataSets = getSession().getInstalledDatasets();
                isConnected = (dataSets != null) && !dataSets.isEmpty();
            } catch (LibraryUnavailableException e) {
                isConnected = false;
            }
        }

        return isConnected;
    }

    /**
     * Marks the offline error before the dialog appears; FinderDismissListener handles the
     * dismissal.
     */
    final void showOfflineError() {
        offlineError = true;
        baseActivity.showDialog(getActivity().getString(R.string.error_message_offline_and_no_datasets_installed), new FinderDismissListener(this));
    }

    /**
     * Despite its name this only asks DataUpdateManager to check for updates; onResume calls it
     * once per activity, guarded by the activity's checked flag.
     */
    private void requestLocation() {
        DataUpdateManager.getInstance().checkForUpdates(this, (BaseActivity) getActivity(), false);
    }

    /**
     * Cancel any in progress searches and reset the map.
     */
    private void cancelSearches() {
        // Only tasks that report themselves as running are cancelled, with interruption allowed;
        // tasks that never started or have finished are left alone.
        if (googleSearchTask != null && googleSearchTask.running) {
            googleSearchTask.cancel(true);
        }
        if (combinedSearchTask != null && combinedSearchTask.running) {
            combinedSearchTask.cancel(true);
        }
        if (placeSearchTask != null && placeSearchTask.running) {
            placeSearchTask.cancel(true);
        }
        if (datasetSearchTask != null && datasetSearchTask.running) {
            datasetSearchTask.cancel(true);
        }
        // Progress is hidden and the map is put back into its loading state even when nothing was
        // cancelled.
        hideProgress();
        if(mapFragment != null)
            mapFragment.showLoading();
    }

    /**
     * Show an alert about the end of life for the application
     */
    private void showEndOfLifeAlert(){
        // Not cancelable, so the user has to press OK, which FinderConfirmListener handles.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(R.string.end_of_life_alert_title);
        builder.setMessage(R.string.end_of_life_alert_text);
        builder.setPositiveButton(android.R.string.ok, new FinderConfirmListener(this));

        builder.create().show();
    }

    /**
     * Determine if the string has a valid search term
     *
     * @param str
     *            - the string to test
     * @return true if the pattern is matched, false otherwise
     */
    private boolean matchesSearchTerm(String str) {
        // matches() requires the whole string to fit the pattern, not just a prefix.
        return searchTermPattern.matcher(str).matches();
    }

    /**
     * Only locks the orientation for tablets; no navigation happens here.
     */
    public void navigateBack(){
        ((BaseActivity) getActivity()).lockOrientationForTablet();
    }

    /**
     * Perform a search based on the current location and zoom level.
     */
    public void performMapSearch() {
        // Runs only once the map fragment exists and the map is zoomed in at least as far as the
        // max_zoom dimension.
        hideKeyboard();
        if (mapFragment != null) {

            TypedValue zoomValue = new TypedValue();
            // The float is read from a dimension resource through a TypedValue, with references
            // resolved.
            getResources().getValue(R.dimen.max_zoom, zoomValue, true);
            float z = zoomValue.getFloat();

			// If max_zoom were 12 and the map sat at 11.5, the method returns here without
			// searching and without clearing pendingSearch.
			if(mapFragment.getZoomLevel() < z) {
				return;
			}

            Location northEast = mapFragment.getNorthEastCorner();
            Location southWest = mapFragment.getSouthWestCorner();

            // Both corners are needed to build the search box; if either is missing, the user gets
            // a message instead of a search.
            if (northEast != null && southWest != null) {

                // Clears the selected hotspot before the old results are replaced.
                AdManager.getInstance().setSelectedHotspot(-1L, (BaseActivity) getActivity());
                cancelSearches();

                // Orientation stays locked while the task runs.
                baseActivity.lockOrientationToRotation();

                if(SettingsManager.getInstance(getActivity()).isAllowOnlineSearch() && AsyncConnectionCheck.getInstance(getActivity().getApplicationContext()).isConnected())
                    combinedSearchTask = new NetworkSearchTask(this, northEast, southWest, SearchSource.SSCombined);
                else
                    combinedSearchTask = new NetworkSearchTask(this, northEast, southWest, SearchSource.SSInstalledDatasets);
                // Runs on the thread pool executor so it can overlap with other AsyncTasks instead
                // of queueing behind them.
                combinedSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            } else {
                baseActivity.showMessage(getActivity().getString(R.string.unable_to_perform_map_search_please_provide_coordinates));
                // Releases the lock, since no task was started to release it.
                baseActivity.lockOrientationForTablet();
            }
            // A text search that just ran keeps its term in the search box; otherwise the box is
            // cleared.
            if (pendingSearch) {
                pendingSearch = false;
            } else {
                ((SideMenuContainerActivity) getActivity()).setSearchText("");
            }
        }
    }

    /**
     * Perform a search for the current augmented reality view
     */
    public void performArSearch() {
        // May be called after the fragment has detached, so it returns quietly when there is no
        // activity.
        if (getActivity() == null)
            return;

        // With location turned off, the AR request is remembered on the activity and the location
        // settings prompt is shown; no search runs yet.
        if (!((SideMenuContainerActivity) getActivity()).isLocationEnabled()) {
            ((SideMenuContainerActivity) getActivity()).setArRequested(true);
            ((SideMenuContainerActivity) getActivity()).requestLocationSettings();
        } else {

            // Asks the location provider with a 2000 timeout; a null result shows a dialog and
            // stops the AR flow.
            Location loc = getLocationService().waitForLocation(2000L);
            if (loc == null) {
                baseActivity.showDialog(getActivity().getString(R.string.no_user_location_found_unable_to_continue_to_augmented_reality_), new FinderCancelListener(this));
                return;
            }

            // The box is centred on the user's fix, offset by +1500 for the north-east corner and
            // -1500 for the south-west corner; the longitude offset also takes the latitude,
            // because east-west spacing depends on it.
            Location northEast = new Location("null");
            northEast.setLatitude(GeoMath.offsetLatitude(loc.getLatitude(), 1500));
            northEast.setLongitude(GeoMath.offsetLongitude(loc.getLongitude(), loc.getLatitude(), 1500));

            Location southWest = new Location("null");
            southWest.setLatitude(GeoMath.offsetLatitude(loc.getLatitude(), -1500));
            southWest.setLongitude(GeoMath.offsetLongitude(loc.getLongitude(), loc.getLatitude(), -1500));

            hideKeyboard();
            // Unlike the other searches, this one neither cancels running tasks nor locks
            // orientation, and it gets the user's location as well as the box.
            MapSearchTask arSearch = new MapSearchTask(this, northEast, southWest, SearchSource.SSCombined, loc);
            arSearch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        }
    }

    /**
     * Only hides any error the map fragment shows.
     */
    public void resetMapView() {
        if (mapFragment != null)
            mapFragment.hideError();
    }

    /**
     * Calls the map's reset when the side menu is closed and its ready handler when it is open.
     */
    public void toggleMapMode() {
        if (sideMenuClosed) {
            mapFragment.onMapReset();
        } else {
            mapFragment.onReady();
        }
    }

    public void toggleSideMenu() {
        ((SideMenuContainerActivity) getActivity()).toggleSideMenu();
    }

    /**
     * Always false for this fragment.
     */
    public boolean isAdSupported() { return false; }

    /**
     * Animated the maps view to this location.
     *
     * @param loc - HSF Geo Location data used to animate the map
     */
    protected void animateMapToLocation(HSFGeoLocation loc) {
        // Region bounds take priority over a single placemark.
        if (loc.getNeRegionBound() != null && loc.getSwRegionBound() != null) {
            mapFragment.onLocationsChanged(loc.getNeRegionBound(), loc.getSwRegionBound());

        } else if (loc.getPlacemark() != null) {
            mapFragment.setLocation(loc.getPlacemark());

        } else {
            // handleSearchResult catches this exception and shows a failure message.
            throw new NullPointerException("No Placemark data - Failed to animate map");
        }
    }

    /**
     * Navigate to the hotspot details screen using the hotspot provided
     *
     * @param hotspot - hotspot to display on the details screen
     */
    public void showHotspotDetails(HSFHotspot hotspot) {
        ((SideMenuContainerActivity) getActivity()).closeSideMenu();
        // FinderResumeCallback is passed in so the details screen can hand control back to this
        // fragment.
        DetailsLauncher.showDetails(hotspot, (BaseActivity) getActivity(), new FinderResumeCallback(this));
        // Records the current pane so it can be restored later.
        FinderState.getInstance().setView(viewState);
    }

    /**
     * Navigate to the hotspot list details screen using the List of hotspots provided
     *
     * @param hotspots - hotspots to display on the details screen
     */
    public void showHotspotList(ArrayList<HSFHotspot> hotspots) {
        hideKeyboard();
        ((SideMenuContainerActivity) getActivity()).closeSideMenu();
        // Unlike showHotspotDetails, this leaves the saved view state untouched.
        DetailsLauncher.showMultiDetails(hotspots, (BaseActivity) getActivity());
    }

    @Override
    public void onPrepare() {
        // Clearing the state means the next showListView flips, while the next showMapView does
        // not.
        viewState = null;
    }

    /**
     * Show this location on the map view
     *
     * @param loc - the location to display on the screen
     */
    public void showLocation(HSFGeoLocation loc) {
        // The coverage flag is set before the animation starts.
        mapFragment.isCoverageShown = true;
        animateMapToLocation(loc);

        // Follow up after a short delay
        new Handler().postDelayed(new FinderResetRunnable(this), 400);
    }

    /**
     * Search around the user's current location.
     */
    public void searchNearby(boolean highAccuracy) {
        // Same preparation as the other searches: keyboard hidden, selection cleared, running
        // tasks cancelled.
        hideKeyboard();
        AdManager.getInstance().setSelectedHotspot(-1L, (BaseActivity) getActivity());
        cancelSearches();

        placeSearchTask = new LocationFetchTask(this);
        // Passed to the task before execution.
        placeSearchTask.highAccuracy = highAccuracy;
        placeSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

        ((BaseActivity) getActivity()).lockOrientationToRotation();
    }

    /**
     * Perform a search using the search term as the text to search. This search is sent to Google Places for results.
     *
     * @param searchTerm - search term
     */
    public void performTextSearch(String searchTerm) {
        // Checks run in order: blank term, then pattern, then FinderState's default state; only a
        // term that passes all three starts a search.
        Log.d("FinderFragment", "performTextSearch() called");
        hideKeyboard();
        // Blank terms get the same message as terms that fail the pattern.
        if (StringUtils.isAnyBlank(new String[]{searchTerm})) {
            baseActivity.showMessage(getActivity().getString(R.string.error_message_invalid_search_term));
        } else if (!matchesSearchTerm(searchTerm)) {
            baseActivity.showMessage(getString(R.string.error_message_invalid_search_term));
        } else if (FinderState.getInstance().isShowingDefault()){
            // While the default state is showing, the term is only stored and no task starts.
            lastSearchTerm = searchTerm;
        } else {

            lastSearchTerm = null;
            cancelSearches();
            baseActivity.lockOrientationToRotation();

            // Searches the online service near the provider's best location, using the Places API
            // key string resource.
            googleSearchTask = new TextSearchTask(this, searchTerm, getLocationService().getBestLocation(), SearchSource.SSOnlineService, getString(R.string.google_places_api_key));
            googleSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            // Makes the next performMapSearch keep the search text.
            pendingSearch = true;
        }
    }

    /**
     * Search installed datasets using the provided search term
     *
     * @param searchTerm - search term
     */
    public void performDatasetSearch(String searchTerm) {
        // Unlike performTextSearch, there is no pattern check and no keyboard hiding, and a blank
        // term also hides progress.
        if (StringUtils.isAnyBlank(new String[]{searchTerm})) {
            hideProgress();
            baseActivity.showMessage(getActivity().getString(R.string.error_message_invalid_search_term));
        } else {
            cancelSearches();
            AdManager.getInstance().setSelectedHotspot(-1L, (BaseActivity) getActivity());
            baseActivity.lockOrientationToRotation();
            // Reuses googleSearchTask, so it replaces any text search task held there.
            googleSearchTask = new TextSearchTask(this, searchTerm, getLocationService().getBestLocation(), SearchSource.SSInstalledDatasets, getString(R.string.google_places_api_key));
            googleSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        }
    }

    @Override
    public void onRefresh() {
        // The base refresh runs first, then the screen view is logged.
        super.onRefresh();
        logFindScreen();
    }

    /**
     * Search installed datasets using the search term provided.
     *
     * @param searchTerm - search term
     */
    public void performInstalledSearch(String searchTerm) {
        // Runs a DatasetSearchTask over installed datasets only; handleSearchResult uses this for
        // text-type locations.
        hideKeyboard();
        if (StringUtils.isAnyBlank(new String[]{searchTerm})) {
            baseActivity.showMessage(getActivity().getString(R.string.error_message_invalid_search_term));
            // Blank input releases the orientation lock, since no task will release it.
            baseActivity.lockOrientationForTablet();
        } else {

            cancelSearches();

            AdManager.getInstance().setSelectedHotspot(-1L, (BaseActivity) getActivity());
            ((BaseActivity) getActivity()).lockOrientationToRotation();
            datasetSearchTask = new DatasetSearchTask(this, searchTerm, getLocationService().getBestLocation(), SearchSource.SSInstalledDatasets);
            datasetSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

        }
    }

    public void logFindScreen() {
        // Sends a screen view named "Find Hotspots" to analytics; onRefresh and onResume both call
        // it.
        AnalyticsEvents.getInstance(getActivity()).trackScreen("Find Hotspots");    }

    /**
     * Perform a search using the network based on the search term provided
     *
     * @param searchTerm - search term used to fetch results
     */
    public void performOnlineSearch(String searchTerm) {
        // Same flow as performInstalledSearch but with the online service as source, and the
        // keyboard is left as it is.
        if (StringUtils.isAnyBlank(new String[]{searchTerm})) {
            baseActivity.showMessage(getActivity().getString(R.string.error_message_invalid_search_term));
            baseActivity.lockOrientationForTablet();
        } else {
            AdManager.getInstance().setSelectedHotspot(-1L, (BaseActivity) getActivity());
            cancelSearches();
            baseActivity.lockOrientationToRotation();
            datasetSearchTask = new DatasetSearchTask(this, searchTerm, getLocationService().getBestLocation(), SearchSource.SSOnlineService);
            datasetSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        }


    }

    /**
     * Each child is skipped if it has not been created yet.
     */
    protected void pauseFragments() {
        if (mapFragment != null) {
            mapFragment.showHotspotList();
        }
        if (listFragment != null) {
            listFragment.onHide();
        }
    }

    /**
     * The side menu is refreshed only while the fragment is active.
     */
    protected void resumeFragments() {
        if (mapFragment != null) {
            mapFragment.refreshMap();
        }
        if (listFragment != null) {
            listFragment.onShow();
        }

        if (active)
            ((SideMenuContainerActivity) getActivity()).refreshSideMenu();
    }

    /**
     * Get the location provider, creating it on first use.
     *
     * @return - LocationProvider
     */
    public LocationProvider getLocationService() {
        // Created on first use from the current activity and kept afterwards, so it must first be
        // called while attached.
        if (locationService == null)
            locationService = LocationProvider.getInstance(getActivity());
        return locationService;
    }

    /**
     * Get the current view state - either showing the map or the list
     *
     * @return - ViewMode
     */
    public ViewMode getViewState() {
        return viewState;
    }

    /**
     * Toggle the side menu animation from the current view
     */
    public void toggleSideMenuAnimation() {
        // Does anything only on extra-large screens; on other sizes the call has no effect.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            hideKeyboard();
            // Opening is deferred 200 ms to FinderSideMenuRunnable.
            if (sideMenuClosed) {
                // Short delay before running
                new Handler().postDelayed(new FinderSideMenuRunnable(this), 200);
            } else {
                // Closing slides the buttons container by the side menu width over 300 ms, shows
                // the left chevron and marks the menu closed.
                int menuWidth = (int) getResources().getDimension(R.dimen.side_menu_width);
                Animation a = new SideMenuSlideInAnimation(this, menuWidth);
                a.setDuration(300);
                buttonsContainer.startAnimation(a);
                bottomButtonsFragment.showChevronLeft();
                sideMenuClosed = true;
            }
        }
    }

    /**
     * Reset the map view
     */
    public void resetMapZoom() {
        // Only hides any error; the zoom itself is not changed.
        mapFragment.hideError();
    }

    /**
     * Show the map view
     */
    public void showMapView() {
        // Flips only when the list is currently showing, so repeated calls do not toggle back to
        // the list.
        if (viewState == ViewMode.SHOWING_LIST)
            flipView();
        bottomButtonsFragment.selectMapView();
        viewState = ViewMode.SHOWING_MAP;
        FinderState.getInstance().setView(viewState);
    }

    /**
     * Only clears the map's selection.
     */
    public void zoomToUserLocation() {
        mapFragment.clearSelection();
    }

    /**
     * Show the list view
     */
    public void showListView() {
        // Flips when the list was not the recorded pane; a second flip is done if the list
        // fragment still is not visible.
        if (viewState != ViewMode.SHOWING_LIST)
            flipView();

        // The flipper can be out of step with the view state; flip again if the list is still hidden
        if (!listFragment.isVisible())
            flipView();

        bottomButtonsFragment.selectListView();

        viewState = ViewMode.SHOWING_LIST;
        FinderState.getInstance().setView(viewState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The four registrations below are matched by the unregistrations in onDestroy.
        super.onCreate(savedInstanceState);

        // Register to listen for result_set_changed_action
        IntentFilter resultSetFilter = new IntentFilter("result_set_changed_action");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resultSetReceiver, resultSetFilter);

        // Register to listen for selected_result_changed_action
        IntentFilter selectedResultFilter = new IntentFilter("selected_result_changed_action");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(selectionReceiver, selectedResultFilter);

        // Register to listen for favourites_changed_action
        IntentFilter favouritesFilter = new IntentFilter("favourites_changed_action");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(favouritesReceiver, favouritesFilter);

        // Register to listen for invalidate_listviews_action
        IntentFilter invalidateViewsFilter = new IntentFilter("invalidate_listviews_action");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(invalidateReceiver, invalidateViewsFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the touch listener hides the keyboard when the content is
        // touched.
        View contentView = inflater.inflate(R.layout.finder_fragment_layout, null);
        contentView.setOnTouchListener(this);

        mapListFlipper = (ViewFlipper)contentView.findViewById(R.id.map_list_view_flipper);
        // The buttons container is only looked up on extra-large screens, matching the layout used
        // there.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
            buttonsContainer = (FrameLayout) contentView.findViewById(R.id.map_buttons_container);

        // Allows the end-of-life alert to appear again for this new view.
        endOfLifeShown = false;

        return contentView;
    }

    @Override
    public void onDestroy() {
        // Each receiver is unregistered in turn; any exception is only logged, so the remaining
        // receivers in the block are skipped.
        super.onDestroy();
        try {
            if (resultSetReceiver != null)
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resultSetReceiver);
            if (selectionReceiver != null)
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(selectionReceiver);
            if (favouritesReceiver != null)
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(favouritesReceiver);
            if (invalidateReceiver != null)
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(invalidateReceiver);
        } catch (Exception e) {
            Log.i("FinderFragment", "Failed to unregister receiver on Detach");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disconnects location, marks the fragment inactive and cancels running searches, so
        // results do not arrive while paused.
        getLocationService().disconnect();
        active = false;
        cancelSearches();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume work runs on tablets, or when there is no activity, or when the intent action is
        // neither of the two Wi-Fi notification actions.
        if ((ScreenUtils.isTablet(getActivity()))
                || (getActivity() == null)
                || ((getActivity().getIntent().getAction() != WifiNotificationHandler.launchConnectAction) && (getActivity().getIntent().getAction() != WifiNotificationHandler.launchNetworkSelectionAction))) {

            active = true;
            // Connects location here to match the disconnect in onPause.
            getLocationService().connect();

            FragmentFactory factory = FragmentFactory.getFactory();

            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            FinderState finderState = FinderState.getInstance();

            // A new map fragment is first centred, then zoomed from the stored maximum distance,
            // and then given the stored zoom, all from FinderState.
            mapFragment = (BaseMapFragment) fm.findFragmentByTag(mapFragmentTag);
            if (mapFragment == null) {
                mapFragment = FragmentFactory.getFactory().getMapFragment();
                mapFragment.onCenterChanged(finderState.getCenter());
                mapFragment.updateZoomAndCenterAnimated(finderState.getMaxDistance(), finderState.getCenter());
                mapFragment.updateZoomAndCenter(finderState.getZoom(), finderState.getCenter());
            }
            // An attached fragment is just shown; otherwise it replaces the frame's content under
            // its tag, and the transaction is added to the back stack.
            if (mapFragment.isAdded()) {
                transaction.show(mapFragment);
            } else {
                transaction.replace(R.id.map_content_frame, mapFragment, mapFragmentTag).show(mapFragment).addToBackStack(null);
            }

            listFragment = (BaseListFragment) fm.findFragmentByTag(listFragmentTag);
            if (listFragment == null) {
                listFragment = factory.getListFragment();
                // A new list fragment starts in the mode stored as the selected index.
                listFragment.setViewMode(finderState.getSelectedIndex());
            }
            if (listFragment.isAdded()) {
                transaction.show(listFragment);
            } else {
                transaction.replace(R.id.list_content_frame, listFragment, listFragmentTag).show(listFragment).addToBackStack(null);
            }

            bottomButtonsFragment = (BottomButtonsFragment) fm.findFragmentByTag(buttonFragmentTag);
            if (bottomButtonsFragment == null) {
                bottomButtonsFragment = factory.createBottomButtons(this);
            }
            // Called on every resume, reused fragments included, so the buttons refer to the
            // current activity.
            bottomButtonsFragment.setSideMenu((SideMenuContainerActivity) getActivity());
            if (bottomButtonsFragment.isAdded()) {
                transaction.show(bottomButtonsFragment);
            } else {
                transaction.replace(R.id.bottom_buttons_content_frame, bottomButtonsFragment, buttonFragmentTag).show(bottomButtonsFragment).addToBackStack(null);
            }

            try{
                // A failed commit is only logged; the child fragments may then not be attached.
                transaction.commit();
            } catch(Exception e){
                Log.d("FinderFragment", "Something when wrong when loading fragments into Finder Fragment on Resume");
            }

            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                // A closed side menu gets a left margin equal to the menu width; an open one gets
                // zero margin, and the right chevron is shown 200 ms later.
                if (sideMenuClosed) {
                    // Set margin to allow for the side menu
                    FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) buttonsContainer.getLayoutParams();
                    p.leftMargin = (int) getResources().getDimension(R.dimen.side_menu_width);
                    buttonsContainer.setLayoutParams(p);
                } else {
                    // Set margin to zero
                    FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) buttonsContainer.getLayoutParams();
                    p.leftMargin = 0;
                    buttonsContainer.setLayoutParams(p);

                    new Handler().postDelayed(new ShowChevronRightRunnable(this), 200);
                }
            }

            // Only when not launched with one of the Wi-Fi notification actions
            if ((getActivity().getIntent().getAction() != WifiNotificationHandler.launchConnectAction)
                    && (getActivity().getIntent().getAction() != WifiNotificationHandler.launchNetworkSelectionAction)) {
                // The mode switch is posted almost at once and the stored finder state is restored
                // 1500 ms later.
                new Handler().postDelayed(new FinderModeSwitchRunnable(this), 1);
                new Handler().postDelayed(new FinderStateRunnable(this, finderState), 1500);
            }

            // A location refresh follows 150 ms after resume.
            new Handler().postDelayed(new FinderLocationRefreshRunnable(this), 150);

            // The update check runs only once per activity, because the activity flag is set right
            // after.
            if(!((SideMenuContainerActivity)getActivity()).hasCheckedForUpdates()){
                requestLocation();
                ((SideMenuContainerActivity)getActivity()).setCheckedForUpdates(true);
            }

            logFindScreen();

            // Show End of Life alert
            if(!endOfLifeShown){
                showEndOfLifeAlert();
                endOfLifeShown = true;
            }
        }

    }

    // ------------------------------------------------------------------------------------------------------------
    // ---   -------///         Public Interface         ///-------
    // ------------------------------------------------------------------------------------------------------------

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns false, so the touch is not consumed after the keyboard is hidden.
        return hideKeyboard();
    }

    /**
     * React to a back method.
     */
    public boolean handleBackNavigation() {
        // Tablets never consume back; phones consume it only while the list shows, switching to
        // the map.
        boolean returnValue = false;

        if( (ScreenUtils.isTablet(getActivity())) ) {
            returnValue = false;
        } else if( viewState == ViewMode.SHOWING_LIST) {
            resetMapZoom();
            showMapView();
            returnValue = true;
        }
        return returnValue;
    }

    public void handleSearchResult() {

        // Coordinate locations move the map; any other type is treated as a text term and searched
        // in installed datasets.
        HSFGeoLocation loc = AdManager.getInstance().getSearchLocation();

        if (loc != null) {

            // Add to recent location history
            ((SideMenuContainerActivity) getActivity()).addRecentLocation(loc);
            // For coordinates the old results are kept only when the target point already lies
            // inside the visible bounds.
            if (loc.getType() == HSFGeoLocation.HSFGeoLocationType.GLTCoordinate) {

                try {
                    showMapView();
                    final Location northEast = mapFragment.getNorthEastCorner();
                    final Location southWest = mapFragment.getSouthWestCorner();

                    // Null corners, or a missing placemark, throw here; the catch below turns that
                    // into a message.
                    LatLng nb = new LatLng(northEast.getLatitude(), northEast.getLongitude());
                    LatLng sw = new LatLng(southWest.getLatitude(), southWest.getLongitude());
                    LatLng l2 = new LatLng(loc.getPlacemark().getLatitude(), loc.getPlacemark().getLongitude());

                    // Check if current view intersects destination
                    LatLngBounds mapBounds = new LatLngBounds(sw, nb);
                    AdManager.getInstance().setSelectedHotspot(-1L, (BaseActivity) getActivity());

                    // Clear the results if the destination is outside the current view
                    if (mapBounds.contains(l2))
                        Log.d("FinderFragment", "Map is already roughly here");
                    else
                        AdManager.getInstance().updateResults(new HSFResultSet(), (BaseActivity) getActivity());

                    // Throws if the location has neither bounds nor a placemark.
                    animateMapToLocation(loc);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                    // The orientation lock is released because no search follows.
                    baseActivity.showMessage(getActivity().getString(R.string.failed_to_animate_map_can_t_continue_));
                    ((BaseActivity) getActivity()).lockOrientationForTablet();
                }

            } else {

                // If its not coordindates, then its a TXT based search term
                AdManager.getInstance().updateResults(new HSFResultSet(), (BaseActivity) getActivity());
                AdManager.getInstance().setSelectedHotspot(-1L, (BaseActivity) getActivity());

                String term = loc.getUniqueSearchString();
                ((SideMenuContainerActivity) getActivity()).setSearchText(term);

                performInstalledSearch(term);
            }
        }
    }

    /**
     * Hide the keyboard.
     */
    public boolean hideKeyboard() {
        // Returns false so that onTouch can return it directly.
        KeyboardUtils.hideKeyboard(getActivity());
        return false;
    }

    public void scheduleArOpen() {
        // Short delay before running
        new Handler().postDelayed(new ShowMapKeyRunnable(this), 400);
    }

    /**
     * Show the map key for providers on the map
     */
    public void showMapKey() {
        // Tablets show a dialog, skipped if one with that tag already exists; phones start a
        // separate activity.
        if (ScreenUtils.isTablet(getActivity())) {
            if (getActivity().getSupportFragmentManager().findFragmentByTag("thisIsTheFavouritesDialogFragment") == null) {
                MapKeyFragment dialog = new MapKeyFragment();
                dialog.show(getActivity().getSupportFragmentManager(), "thisIsTheFavouritesDialogFragment");
            }
        } else {
            startActivity(new Intent(getActivity(), MapKeyActivity.class));
        }
    }

    /**
     * Show a message when there are no results while a refine filter is active.
     */
    public void checkEmptyResults() {
        // A null list counts as empty; the toast appears only while a refine filter is active.
        ArrayList<HSFHotspot> hotspots = AdManager.getInstance().getHotspots();

        if (hotspots == null || hotspots.size() == 0) {
            // Show no results found message for filters
            if((RefineFilterState.getInstance().isRefined((BaseActivity)getActivity()))){
                showNoResultsToast();
            }
        }
    }

    public void refreshList() {
        // Does nothing until the list fragment exists; the bottom buttons are refreshed with it.
        if(listFragment != null){
            listFragment.onRefresh2();
            refreshBottomButtons();
        }
    }

    public void refreshBottomButtons() {
        if(bottomButtonsFragment != null){
            bottomButtonsFragment.updateFavouriteIcon();
        }
    }

    /**
     * Redraw the list rows (e.g. their favourite marks) and the bottom buttons.
     */
    public void reloadView() {
        // The bottom buttons are refreshed even when there is no list fragment.
        if (listFragment != null)
            listFragment.refreshViews();
        refreshBottomButtons();
    }

    /**
     * Clear the selected hotspot.
     */
    public void clearSelection() {
        // Skipped when detached, because AdManager needs the activity.
        if (getActivity() != null)
            AdManager.getInstance().setSelectedHotspot(-1L, (BaseActivity) getActivity());
    }

    public void onSideMenuOpened() {
        hideKeyboard();
    }

    public boolean isListVisible() {
        return viewState == ViewMode.SHOWING_LIST;
    }

    /**
     * true goes to showListView and false to showMapView, so their flipping rules apply.
     */
    public void setListVisible(boolean visible) {
        if (visible)
            showListView();
        else
            showMapView();
    }

    /**
     * Show a message when there are no filtered results for this area
     */
    public void showNoResultsToast() {
        // Progress is hidden even when inactive; the toast is shown only while active, with
        // duration value 0.
        hideProgress();
        if(active)
            ToastManager.getInstance().show(getActivity(), getActivity().getString(R.string.toast_message_no_results_shown_refine_is_active), 0);
    }


    /**
     * Show no results message when there are no filters active
     */
    public void showNoResultsMessage() {
        // Unlike showNoResultsToast, progress is left as it is.
        if(active)
            ToastManager.getInstance().show(getActivity(), getActivity().getString(R.string.error_message_no_results_found), 0);
    }

    /**
     * Show no augmented reality results message when there are no results found for this location
     */
    public void showNoArResults() {
        // Show no augmented reality results found
        if(active)
            baseActivity.showMessage(getActivity().getString(R.string.error_message_no_ar_results_found));
    }

}
