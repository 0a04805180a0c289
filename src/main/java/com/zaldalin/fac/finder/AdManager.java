package com.zaldalin.fac.finder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.details.DetailsLauncher;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;

import java.util.ArrayList;

/**
 * The finder's one store of search results and selection: the last result set and the part of it
 * the refine filter lets through, the selected hotspot, the hotspots shown together for one place,
 * and the places offered for a text search with the one picked. The map, list, refine and details
 * screens all read it here; changes are announced by local broadcast.
 */
public class AdManager {

	public static final String RESULT_SET_CHANGED_ACTION = "result_set_changed_action";
	public static final String SELECTED_RESULT_CHANGED_ACTION = "selected_result_changed_action";

	/**
	 * Created on first use; every finder screen shares this one instance and its state.
	 */
	private static AdManager instance;

	/** Application context of the last caller that passed an activity; used for the broadcasts. */
	private Context context;

	private HSFResultSet resultSet;
	private ArrayList<HSFHotspot> hotspots;
	private HSFHotspot selectedHotspot;
	private ArrayList<HSFHotspot> multiHotspots;
	private ArrayList<HSFGeoLocation> geoLocations;
	private HSFGeoLocation searchLocation;

	private AdManager() {
	}

	public static synchronized AdManager getInstance() {
		if (instance == null)
			instance = new AdManager();
		return instance;
	}

	/**
	 * The application context is kept rather than the activity, so this singleton does not hold a
	 * finished activity. A null caller leaves the earlier context in place.
	 */
	private void remember(Context c) {
		if (c != null)
			context = c.getApplicationContext();
	}

	/**
	 * No context is known until a caller has passed an activity; until then, changes are made but
	 * not announced.
	 */
	private void broadcast(String action) {
		if (context != null)
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
	}

	/** Stores a new result set (null clears it), applies the refine filter and announces it. */
	public void updateResults(HSFResultSet results, BaseActivity activity) {
		resultSet = results;
		updateResults(activity);
	}

	/** Applies the refine filter again to the stored results, e.g. after the filter changed. */
	public void updateResults(BaseActivity activity) {
		remember(activity);
		// Filtered again on every update. No result set gives null rather than an empty list, so
		// readers must check for null.
		hotspots = (resultSet == null) ? null : RefineFilterState.getInstance().filterHotspots(resultSet.getResults());
		broadcast(RESULT_SET_CHANGED_ACTION);
	}

	/** The results the refine filter lets through; null when no search has returned results. */
	public ArrayList<HSFHotspot> getHotspots() {
		return hotspots;
	}

	/** The number of results before the refine filter. */
	public int getTotalCount() {
		// The count comes from the result set, not from the filtered list. For example, 20 results
		// with 5 passing the filter still gives 20.
		return (resultSet == null || resultSet.getResults() == null) ? 0 : resultSet.getCount();
	}

	/** The result with this uid, or null. */
	public HSFHotspot getHotspot(long uid, Context context) {
		if (resultSet != null && resultSet.getResults() != null) {
			// Searches the unfiltered results, so a hotspot hidden by the refine filter can still
			// be found and selected.
			for (HSFHotspot h : resultSet.getResults()) {
				if (h.getUID() == uid)
					return h;
			}
		}
		return null;
	}

	/** Selects the hotspot itself, which need not be among the results (e.g. a favourite). */
	public void setSelectedHotspot(HSFHotspot hotspot) {
		// Touches on the map clear the selection again and again; only a change is announced.
		if (hotspot == selectedHotspot)
			return;
		// The match is by identity, so an equal hotspot that is a different object counts as a
		// change and is announced.
		selectedHotspot = hotspot;
		broadcast(SELECTED_RESULT_CHANGED_ACTION);
	}

	/** Selects the result with this uid; -1 (or a uid not among the results) clears the selection. */
	public void setSelectedHotspot(long uid, BaseActivity activity) {
		remember(activity);
		// A uid that matches no result gives null, so the selection is cleared; the change is
		// announced if something was selected.
		setSelectedHotspot(getHotspot(uid, activity));
	}

	public HSFHotspot getSelectedHotspot() {
		return selectedHotspot;
	}

	/** Selects the result with this uid and opens its details. */
	public void showHotspotDetails(long uid, BaseActivity activity) {
		setSelectedHotspot(uid, activity);
		// Details open only when the uid matched a result.
		if (selectedHotspot != null)
			DetailsLauncher.showDetails(selectedHotspot, activity);
	}

	/** The hotspots found at one place, shown together by the multi-hotspot screen. */
	public void setSelectedHotspots(ArrayList<HSFHotspot> hotspots, BaseActivity activity) {
		remember(activity);
		// Stored as given and not announced; the multi-hotspot screen reads it when it opens.
		multiHotspots = hotspots;
	}

	public ArrayList<HSFHotspot> getMultiHotspots() {
		return multiHotspots;
	}

	/** The places a text search found, offered by the multi-locations screen. */
	public void setGeoLocations(ArrayList<HSFGeoLocation> locations) {
		// Stored as given and not announced.
		geoLocations = locations;
	}

	public ArrayList<HSFGeoLocation> getMultiLocations() {
		return geoLocations;
	}

	/** The place picked among the offered ones. */
	public void onLocationSelected(HSFGeoLocation location) {
		// Not announced; the search at this place starts after the chooser has ended.
		searchLocation = location;
	}

	public HSFGeoLocation getSearchLocation() {
		return searchLocation;
	}
}
