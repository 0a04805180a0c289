/*
 * Sends Google Analytics hits for app events through one shared instance. Each public track method
 * picks an action, a category, an optional label and a value from the fixed strings below, builds
 * a hit, and hands it to sendHit. sendHit sends the hit to every tracker that TrackerRegistry
 * created and then asks Google Analytics to dispatch queued hits at once. Screen views go through
 * sendScreenHit, which first sets the screen name on the trackers.
 */
package com.zaldalin.fac.utils.analytics;

import android.content.Context;

import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.fac.utils.sites.StringUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Map;

public class AnalyticsEvents
{
	private Context               appContext;
	/**
	 * This is the same list object TrackerRegistry holds, so it has zero to three trackers
	 * depending on which tracker IDs are configured; with none, hits are built but sent nowhere.
	 */
	private ArrayList<Tracker> trackers;
	/**
	 * These fixed strings become the action or category of each event, so changing one changes the
	 * value sent with every later hit.
	 */
	static String onlineSearch = "Online Search";
	static String offlineSearch = "Offline Search";
	static String apiEvent = "API Event";
	static String autocompleteSearch = "Autocomplete Search";
	static String mapSearch = "Map Search";
	static String textSearch = "Text Search";
	static String directionsRequested = "Directions Requested";
	static String providerUnknown = "Provider Unknown";
	static String dataUpdate = "Data Update";
	static String updatePromptAccepted = "Update Prompt Accepted";
	static String updatePromptRejected = "Update Prompt Rejected";
	static String updateCompleted = "Update Completed";
	static String addedFavourite = "Added Favourite";
	static String removedFavourite = "Removed Favourite";
	static String favourites = "Favourites";
	static String detailsViewed = "Details Viewed";
	static String datasetInstalled = "Dataset Installed";
	static String datasetRemoved = "Dataset Removed";
	static String datasetManagement = "Dataset Management";
	static String networkConnect = "Network Connect";
	static String foregroundConnect = "Foreground Connect";
	static String backgroundConnect = "Background Connect";
	static String deviceRegistration = "Device Registration";
	static String deviceRegistered = "Device Registered";
	static String deviceUnregistered = "Device Unregistered";
	static String networkUpdate = "Network Update";
	static String fullUpdate = "Full Update";
	static String silentDeltaUpdate = "Silent Delta Update";

	private static AnalyticsEvents instance;


	private AnalyticsEvents(Context appContext)
	{
		this.appContext = appContext;
		this.trackers = TrackerRegistry.getInstance(this.appContext).getTrackers();

	}

	public static AnalyticsEvents getInstance(Context appContext)
	{
		// Only the first call creates the instance, so the context passed then is the one kept and
		// contexts passed later are ignored.
		if (instance == null)
			instance = new AnalyticsEvents(appContext);

		return instance;
	}

	private void sendHit(Map<String, String> hitParams)
	{
		// Every tracker receives the same parameter map, so one event is recorded once per
		// configured tracker.
		for (Tracker tracker : this.trackers)
			tracker.send(hitParams);

		// Queued hits go out now instead of waiting for the 15-second local dispatch period set in
		// TrackerRegistry.
		GoogleAnalytics.getInstance(appContext).dispatchLocalHits();
	}

	private void sendScreenHit(Map<String, String> hitParams, String screenName)
	{
		// The screen name stays set on each tracker, so later event hits also carry it until
		// another screen is tracked.
		for (Tracker tracker : this.trackers)
			tracker.setScreenName(screenName);
		sendHit(hitParams);
	}

	public void trackDirectionsRequested()
	{
		sendHit(new HitBuilders.EventBuilder().setAction(directionsRequested).setCategory(providerUnknown).setLabel(null).build());
	}

	public void trackScreen(String screen)
	{
		sendScreenHit(new HitBuilders.AppViewBuilder().build(), screen);
	}

	public void trackSearch(String query, long resultCount)
	{
		// The action reflects connectivity at the moment the search is logged.
		String action = AsyncConnectionCheck.getInstance(appContext.getApplicationContext()).isConnected() ? onlineSearch : offlineSearch;
		// A query that StringUtils.isAnyBlank reports blank is filed under Map Search and any
		// other under Text Search; the result count is sent as the event value.
		String category = StringUtils.isAnyBlank(query) ? mapSearch : textSearch;

		sendHit(new HitBuilders.EventBuilder().setAction(action).setCategory(category).setLabel(query).setValue(resultCount).build());
	}

	public void trackNetworkConnect(String site, boolean foreground, boolean success)
	{
		String category = foreground ? foregroundConnect : backgroundConnect;
		// Success is encoded as the event value: for example, a failed foreground connect to site
		// "x" sends category Foreground Connect, label "x", value 0.
		long value = success ? 1 : 0;
		sendHit(new HitBuilders.EventBuilder().setAction(networkConnect).setCategory(category).setLabel(site).setValue(value).build());
	}

	public void trackUpdatePrompt(boolean accepted)
	{
		String category = accepted ? updatePromptAccepted : updatePromptRejected;
		sendHit(new HitBuilders.EventBuilder().setAction(dataUpdate).setCategory(category).setLabel(null).build());
	}

	public void trackUpdateCompleted()
	{
		sendHit(new HitBuilders.EventBuilder().setAction(dataUpdate).setCategory(updateCompleted).setLabel(null).build());
	}

	public void trackApiEvent(String query, long resultCount)
	{
		// A blank query is sent as an empty label rather than as given.
		String label = StringUtils.isAnyBlank(query) ? new String() : query;

		sendHit(new HitBuilders.EventBuilder().setAction(apiEvent).setCategory(autocompleteSearch).setLabel(label).setValue(resultCount).build());
	}

	public void trackFavourite(boolean added)
	{
		String action = added ? addedFavourite : removedFavourite;
		sendHit(new HitBuilders.EventBuilder().setAction(favourites).setCategory(action).setLabel(null).build());
	}

	public void trackDetailsViewed()
	{
		sendHit(new HitBuilders.EventBuilder().setAction(favourites).setCategory(detailsViewed).setLabel(null).build());
	}

	public void trackDeviceRegistration(boolean registered)
	{
		String category = registered ? deviceRegistered : deviceUnregistered;
		sendHit(new HitBuilders.EventBuilder().setAction(deviceRegistration).setCategory(category).setLabel(null).build());
	}

	public void trackNetworkUpdate(boolean full)
	{
		String category = full ? fullUpdate : silentDeltaUpdate;
		sendHit(new HitBuilders.EventBuilder().setAction(networkUpdate).setCategory(category).setLabel(null).build());
	}

	public void setAnalyticsEnabled(boolean enabled)
	{
		// This overrides the opt-out TrackerRegistry set at startup, including the forced opt-out
		// for alpha builds.
		GoogleAnalytics.getInstance(appContext).setAppOptOut(!enabled);
	}
}
