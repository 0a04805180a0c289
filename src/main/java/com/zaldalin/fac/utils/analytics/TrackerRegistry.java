/*
 * Builds, once per process, the list of Google Analytics trackers that AnalyticsEvents sends every
 * hit to. Building it also sets the global opt-out and the local dispatch period. A tracker is
 * created only for each tracker ID string resource that is not blank.
 */
package com.zaldalin.fac.utils.analytics;

import android.content.Context;

import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.Environment;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.sites.StringUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

public class TrackerRegistry
{
	static TrackerRegistry instance;
	ArrayList<Tracker> trackers;

	private TrackerRegistry(Context appContext)
	{
		trackers = new ArrayList<Tracker>();
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(appContext);
		// Queued hits are dispatched every 15 seconds, and AnalyticsEvents also dispatches after
		// each hit.
		GoogleAnalytics.getInstance(appContext).setLocalDispatchPeriod(15);

		// Alpha builds are always opted out; other builds follow the anonymous-usage setting as
		// read when the registry is first built.
		if (BuildConfig.getEnvironment() == Environment.ALPHA)
			analytics.setAppOptOut(true);
		else
			analytics.setAppOptOut(!SettingsManager.getInstance(appContext).isSendAnonymousUsage());

		String productTrackerId = appContext.getString(R.string.ga_bsg_product_analytics_tracker_id);
		// Trackers are added in the order product, app, client, and a blank ID skips its tracker,
		// so the list may be empty.
		if (!StringUtils.isAnyBlank(productTrackerId))
			trackers.add(analytics.newTracker(productTrackerId));

		String appTrackerId = appContext.getString(R.string.ga_bsg_app_analytics_tracker_id);
		if (!StringUtils.isAnyBlank(appTrackerId))
			trackers.add(analytics.newTracker(appTrackerId));

		String clientTrackerId = appContext.getString(R.string.ga_client_analytics_tracker_id);
		if (!StringUtils.isAnyBlank(clientTrackerId))
			trackers.add(analytics.newTracker(clientTrackerId));
	}

	public static TrackerRegistry getInstance(Context appContext)
	{
		if (instance == null)
			instance = new TrackerRegistry(appContext);

		return instance;
	}

	public ArrayList<Tracker> getTrackers()
	{
		return trackers;
	}
}
