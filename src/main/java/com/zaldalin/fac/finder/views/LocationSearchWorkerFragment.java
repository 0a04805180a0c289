/*
 * Starts an AutocompleteTask for a search string taken from the fragment arguments, and turns a
 * JSON reply into search-string geolocations. The fragment retains its instance, so it survives
 * recreation of the host activity. Each attach binds the listener to the new host, fetches the
 * LocationProvider if none is held, and starts a new search. onDetach drops both references.
 */
package com.zaldalin.fac.finder.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search Worker Fragment
 */
public class LocationSearchWorkerFragment extends Fragment {
    static final String TAG = LocationSearchWorkerFragment.class.getSimpleName();

    private AutocompleteTask searchTask;

    String searchString;
    LocationSearchListener listener;

    com.zaldalin.fac.utils.location.LocationProvider locationProvider;

    /**
     * Each entry of the required "predictions" array becomes one GLTSearchString geolocation whose
     * unique search string is that entry's "description". Order is kept, and an empty array gives
     * an empty list. A missing key throws JSONException.
     */
    static ArrayList<HSFGeoLocation> parseGeoLocations(JSONObject jsonObject) throws JSONException {
        ArrayList<HSFGeoLocation> geoLocations = new ArrayList<HSFGeoLocation>();
        JSONArray predictions = jsonObject.getJSONArray("predictions");
        for (int i = 0; i < predictions.length(); i++) {
            JSONObject currentPrediction = predictions.getJSONObject(i);
            HSFGeoLocation currentLocation = new HSFGeoLocation();
            currentLocation.setType(HSFGeoLocation.HSFGeoLocationType.GLTSearchString);
            currentLocation.setUniqueSearchString(currentPrediction.getString("description"));
            geoLocations.add(currentLocation);
        }

        return geoLocations;
    }

    public void startSearch(String search) {
        this.searchString = search;

        // Each call creates a new task, and the field holds only the latest one.
        searchTask = new AutocompleteTask(this);
        searchTask.execute(search);
    }

    /**
     * Assert the listener implements the required callbacks and
     * store a reference to it
     *
     * @param activity Activity calling onAttatch
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host activity does not implement LocationSearchListener.
        listener = (LocationSearchListener) activity;
        if (locationProvider == null) {
            locationProvider = com.zaldalin.fac.utils.location.LocationProvider.getInstance(activity);
        }

        startSearch(getArguments().getString("search_string"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
        locationProvider = null;
    }

}
