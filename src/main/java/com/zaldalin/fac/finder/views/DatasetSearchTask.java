/*
 * Runs a term search through the fragment's finder session in the background, then either frames
 * the map around the hits or reports the failure. onPreExecute sets running, clears the map and
 * shows a progress dialog. doInBackground maps each search exception to a localized message stored
 * in error. onPostExecute uses that field to choose between moving the map, showing a message and
 * falling back to fragment.performOnlineSearch. AdManager receives every outcome.
 */
package com.zaldalin.fac.finder.views;

import android.location.Location;
import android.os.AsyncTask;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.finder.LibraryUnavailableException;
import com.zaldalin.fac.utils.sites.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.EmptySearchTermException;
import com.zaldalin.hsflibrary.PublicClasses.InvalidSearchSourceException;
import com.zaldalin.hsflibrary.PublicClasses.NoInternetException;
import com.zaldalin.hsflibrary.PublicClasses.NoOfflineDatasetsException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.SearchException;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;
import com.zaldalin.hsflibrary.PublicClasses.ServerUnavailableException;
import com.zaldalin.hsflibrary.PublicClasses.TooManyResultsException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

public class DatasetSearchTask extends AsyncTask<Void, Void, HSFResultSet> {
    /**
     * True from onPreExecute until handleResult has finished its UI work.
     */
    boolean running = false;
    String searchTerm;
    Location location;
    SearchSource searchSource;
    final FinderFragment fragment;
    /**
     * Set on the background thread and read in handleResult on the UI thread; it stays null when
     * the search returned without throwing.
     */
    String error;

    public DatasetSearchTask(FinderFragment fragment, String searchTerm, Location location, SearchSource searchSource) {
        this.fragment = fragment;
        this.searchTerm = searchTerm;
        this.location = location;
        this.searchSource = searchSource;
    }

    /**
     * Precondition: the result set holds at least one hotspot, since llb stays null otherwise;
     * handleResult calls this only when getCount() > 0.
     */
    private ArrayList<Location> getBoundsLocations(HSFResultSet result) {

        LatLngBounds llb = null;

        for(HSFHotspot hs : result.getResults())
        {
            LatLng ll = new LatLng(hs.getCoordinate().getLatitude(), hs.getCoordinate().getLongitude());

            // The first hotspot seeds a zero-size box, and each later one widens it through
            // including.
            if (llb == null)
                llb = new LatLngBounds(ll, ll);
            else
                llb = llb.including(ll);
        }

        // Index 0 is the north-east corner and index 1 the south-west, the order handleResult
        // passes to setLocations.
        ArrayList<Location> nels = new ArrayList<>();
        Location northEast = new Location("null");
        // Each corner is pushed 0.2 degrees outward. For hits spanning latitude 50.0–50.5 and
        // longitude 8.0–8.3, the corners become about (50.7, 8.5) and (49.8, 7.8).
        northEast.setLatitude(llb.northeast.latitude + 0.2f);
        northEast.setLongitude(llb.northeast.longitude + 0.2f);
        nels.add(northEast);

        Location southWest = new Location("null");
        southWest.setLatitude(llb.southwest.latitude - 0.2f);
        southWest.setLongitude(llb.southwest.longitude - 0.2f);
        nels.add(southWest);

        return nels;
    }

    protected HSFResultSet searchInBackground(Void... vals) {
        try {
            // Success returns here; every catch below only records a message and falls through to
            // return null.
            return fragment.getSession().searchByTerm(searchTerm, searchSource);
        } catch (NoInternetException e) {
            error = fragment.getString(R.string.error_message_no_internet_connection_available);
        } catch (InvalidSearchSourceException e) {
            error = fragment.getString(R.string.error_message_search_error);
        } catch (TooManyResultsException e) {
            error = fragment.getString(R.string.error_message_too_many_results);
        } catch (ServerUnavailableException e) {
            error = fragment.getString(R.string.error_message_search_error);
        } catch (NoOfflineDatasetsException e) {
            error = fragment.getString(R.string.error_message_offline_datasets_not_installed);
        } catch (SearchException e) {
            error = fragment.getString(R.string.error_message_search_error);
        } catch (EmptySearchTermException e) {
            error = fragment.getActivity().getString(R.string.error_message_search_error);
        } catch (LibraryUnavailableException e)
        {
            error = fragment.getString(R.string.error_message_search_error);
        }

        return null;
    }

    protected void handleResult (HSFResultSet hsfResultSet) {
        boolean localSearch = false;
        if (hsfResultSet != null && hsfResultSet.getCount() > 0) {
            ArrayList<Location> nels = getBoundsLocations(hsfResultSet);

            if (fragment.mapFragment != null) {
                // isLoading is set before setLocations moves the map.
                fragment.mapFragment.isLoading = true;
                fragment.mapFragment.setLocations(nels.get(0), nels.get(1));
            }
        } else {
            // An error is identified by its localized text. The "offline datasets not installed"
            // message triggers the fallback, and any other message is shown. With no error, an
            // empty installed-datasets search also falls back, and any other source shows the
            // geo-location failure message.
            if (!StringUtils.isAnyBlank(new String[]{error})) {
                if (fragment.getString(R.string.error_message_offline_datasets_not_installed).equals(error)) localSearch = true;
                else {
                    fragment.baseActivity.lockOrientationForTablet();
                    fragment.baseActivity.showMessage(error);
                }
            } else if (searchSource == SearchSource.SSInstalledDatasets) localSearch = true;
            else {
                fragment.baseActivity.lockOrientationForTablet();
                fragment.baseActivity.showMessage(fragment.getString(R.string.error_message_geo_location_search_failed));
            }
        }

        // running is cleared before the fallback search is started.
        running = false;

        if (localSearch) fragment.performOnlineSearch(searchTerm);

        // The ad manager receives the result set even when it is null or empty.
        AdManager.getInstance().updateResults(hsfResultSet, (BaseActivity) fragment.getActivity());

        super.onPostExecute(hsfResultSet);
    }

    @Override
    protected HSFResultSet doInBackground(Void... vals) {
        return this.searchInBackground(vals);
    }

    @Override
    protected void onPostExecute(HSFResultSet hsfResultSet) {
        this.handleResult(hsfResultSet);
    }

    @Override
    protected void onPreExecute() {

        // Runs on the UI thread before doInBackground, so running is already true while the search
        // executes.
        running = true;

        //Clean Map
        fragment.mapFragment.clearMap();

        //Show progressbar
        fragment.showDialog(fragment.getActivity().getString(R.string.progress_dialog_searching));
        super.onPreExecute();
    }

}
