/*
 * Looks up place suggestions for typed text off the main thread and hands them to the owning
 * fragment's listener. doInBackground delegates to search. When the settings allow online search
 * and a connection exists, search queries the Places autocomplete web service; otherwise it runs a
 * dataset search through a finder session. onPostExecute delegates to onSearchFinished on the UI
 * thread, which passes the list, possibly null, to the listener and records an analytics event
 * with the result count.
 */
package com.zaldalin.fac.finder.views;

import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.fac.utils.location.LocationProvider;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.fac.utils.networking.HttpHelper;
import com.zaldalin.fac.utils.networking.HttpResponseResult;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;
import java.util.Properties;

class AutocompleteTask extends AsyncTask<String, Void, ArrayList<HSFGeoLocation>> {

    final LocationSearchWorkerFragment fragment;

    AutocompleteTask(LocationSearchWorkerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only searchString[0] is searched. Null comes back when the input is empty or the API key
     * resource is empty, and also when the request fails, is cancelled or its JSON cannot be
     * parsed.
     */
    protected ArrayList<HSFGeoLocation> search(String... searchString) {
        ArrayList<HSFGeoLocation> results = null;

        if (!com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.StringUtils.isEmpty(searchString)) {
            String apiKey = fragment.getString(R.string.google_places_api_key);
            if (com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.StringUtils.isEmpty(apiKey)) {
                return results;
            }
            // Both conditions must hold for the web request. If either fails, the dataset search
            // below runs instead and still receives the API key and language code.
            if (SettingsManager.getInstance(fragment.getActivity()).isAllowOnlineSearch() && AsyncConnectionCheck.getInstance(fragment.getActivity().getApplicationContext()).isConnected()) {
                //Online Search
                String language = fragment.getString(R.string.google_place_language_code);
                Location location = fragment.locationProvider.getBestLocation();
                // The input is encoded before it is appended to the URL.
                // The system property "places.server" (e.g. "http://127.0.0.1:8080") replaces the host.
                String websiteUrl = System.getProperty("places.server", "https://maps.googleapis.com") + "/maps/api/place/autocomplete/json?" + "input=" + Uri.encode(searchString[0]) + "&types=geocode";
                // The location bias is added only for a fix with a real provider name, which
                // excludes placeholder Locations created with the provider "null". For example, a
                // fix at 52.5, 13.4 appends &location=52.5,13.4.
                if (location != null && !com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.StringUtils.isEmpty(location.getProvider()) && !location.getProvider().equals("null")) {
                    websiteUrl += "&location=" + location.getLatitude() + "," + location.getLongitude();
                }

                if (!com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.StringUtils.isEmpty(language)) {
                    websiteUrl += "&language=" + language;
                }
                websiteUrl += "&key=" + apiKey;
                HttpResponseResult result = null;
                try {
                    // 10 * 1000l is a 10,000 ms timeout. Any exception is wrapped into a result
                    // that carries the error, so the check below treats it as a failed response
                    // and results stays null.
                    result = HttpHelper.get(websiteUrl, new Properties(), 10 * 1000l);
                } catch (Exception mue) {
                    result = new HttpResponseResult(null, mue);
                }

                if (result != null) {
                    if (result.getError() == null && !result.isCancelled()) {
                        try {
                            // A parse failure is only logged and leaves results null.
                            results = LocationSearchWorkerFragment.parseGeoLocations(result.getJson());
                        } catch (Exception e) {
                            Log.e(LocationSearchWorkerFragment.TAG, "JSON Parsing error");
                        }

                    }
                } else {
                    results = null;
                }

            } else {
                //Offline Search

                try {
                    // The typed text gets a trailing asterisk before it reaches
                    // searchGeoLocations, so "Berl" becomes "Berl*".
                    String term = searchString[0] + "*";
                    // The cast requires the host activity to be a BaseActivity; a failure here is
                    // caught and logged below.
                    HSFLibrary session = ((BaseActivity) fragment.getActivity()).createFinderSession();
                    Location location = LocationProvider.getInstance(fragment.getActivity()).getBestLocation();

                    // If the task was cancelled meanwhile, the query is skipped and null is
                    // returned.
                    if (!isCancelled()) {
                        results = session.searchGeoLocations(term, location, SearchSource.SSInstalledDatasets, apiKey, fragment.getString(R.string.google_place_language_code));
                    }
                } catch (Exception e) {
                    Log.e(LocationSearchWorkerFragment.TAG, "Error with Search terms.");
                }
            }
            return results;
        } else return null;
    }

    /**
     * The listener is optional, but analytics is recorded either way. A null result is reported as
     * 0 hits, and the term comes from fragment.searchString rather than the task's parameter.
     */
    protected void onSearchFinished(ArrayList<HSFGeoLocation> results) {
        if (fragment.listener != null) {
            Log.d(LocationSearchWorkerFragment.TAG, "onPostExecute() - autocomplete task callback");
            fragment.listener.onLocationsReceived(results);
        }
        // Track search event
        if (results != null) {
            AnalyticsEvents.getInstance(fragment.getActivity()).trackApiEvent(fragment.searchString, results.size());
        } else {
            AnalyticsEvents.getInstance(fragment.getActivity()).trackApiEvent(fragment.searchString, 0L);
        }
    }

    @Override
    protected ArrayList<HSFGeoLocation> doInBackground(String... params) {
        return this.search(params);
    }

    @Override
    protected void onPostExecute(ArrayList<HSFGeoLocation> result) {
        this.onSearchFinished(result);
    }
}
