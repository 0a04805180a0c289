/*
 * Runs a location-based hotspot search off the UI thread and presents the outcome. onPreExecute
 * sets running and shows a loading dialog. doInBackground asks the fragment's session to search
 * the area between start and end, turns each library exception it catches into an error message
 * and tracks the search in analytics. showResults then does one of three things: it opens the
 * augmented-reality screen for a non-empty result, shows the error in a dialog, or handles an
 * empty result. Every branch of showResults posts FinderDismissRunnable 750 ms later and clears
 * running.
 */
package com.zaldalin.fac.finder.views;

import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.finder.LibraryUnavailableException;
import com.zaldalin.fac.finder.RefineFilterState;
import com.zaldalin.fac.finder.augmentedreality.AugmentedRealityActivity;
import com.zaldalin.fac.finder.augmentedreality.AugmentedRealityTabActivity;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.fac.utils.device.ScreenUtils;
import com.zaldalin.fac.utils.sites.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.InvalidSearchSourceException;
import com.zaldalin.hsflibrary.PublicClasses.NoInternetException;
import com.zaldalin.hsflibrary.PublicClasses.NoOfflineDatasetsException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.SearchException;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;
import com.zaldalin.hsflibrary.PublicClasses.ServerUnavailableException;
import com.zaldalin.hsflibrary.PublicClasses.TooManyResultsException;

import de.telekom.hotspotpro.R;

public class MapSearchTask extends AsyncTask<Void, Void, HSFResultSet> {

	final FinderFragment fragment;
	
	String errorMessage;
	
	boolean running = false;
	
	/**
	 * start and end bound the area given to searchByLocation. location is separate and only
	 * supplies the lat and long extras of the augmented-reality intent.
	 */
	Location start;
	
	Location end;
	
	Location location;
	
	/**
	 * Passed to the library unchanged, unlike in NetworkSearchTask, which may widen it.
	 */
	SearchSource searchType;
	
	public MapSearchTask(FinderFragment fragment, Location start, Location end, SearchSource searchType, Location location) {
		super();
		
		this.fragment = fragment;
		this.start = start;
		this.end = end;
		this.searchType = searchType;
		this.location = location;
		
	}
	
	@Override
	protected HSFResultSet doInBackground(Void... arg0) {
		
		HSFResultSet searchResult = null;
		try {
			if (fragment.getSession() == null)
				Log.d("Map Search", "Library is null");
			
			searchResult = fragment.getSession().searchByLocation(start, end, searchType);
			
		} catch (NoInternetException exp) {
			
			// No Internet - Offline Search
			try {
				// Offline case: the message is set only when no datasets are installed. Otherwise
				// errorMessage stays null and showResults takes the empty-result branch.
				if (fragment.getSession().getInstalledDatasets().size() == 0) {
					errorMessage = fragment.getString(R.string.error_message_offline_datasets_not_installed);
				}
			} catch (LibraryUnavailableException e) {
				
			}
		
		} catch (InvalidSearchSourceException exp) {
			exp.printStackTrace();
			errorMessage = fragment.getString(R.string.error_message_search_error);
		} catch (TooManyResultsException exp) {
			errorMessage = fragment.getString(R.string.error_message_too_many_results);
		} catch (ServerUnavailableException exp) {
			exp.printStackTrace();
			errorMessage = fragment.getString(R.string.error_message_search_error);
		} catch (NoOfflineDatasetsException exp) {
			errorMessage = fragment.getString(R.string.error_message_offline_datasets_not_installed);
		} catch (SearchException exp) {
			exp.printStackTrace();	
			errorMessage = fragment.getString(R.string.error_message_search_error);
		} catch (LibraryUnavailableException exp) {
			exp.printStackTrace();	
			errorMessage = fragment.getString(R.string.error_message_search_error);
		}
		
		// A search is tracked even when it fails, as a count of 0; a search whose screen was left
		// meanwhile has no activity and is neither tracked nor shown.
		SideMenuContainerActivity activity = (SideMenuContainerActivity) fragment.getActivity();
		if (activity != null) {
			if (searchResult != null) {
				AnalyticsEvents.getInstance(activity).trackSearch(activity.getSearchTerm(), searchResult.getCount());
			} else {
				AnalyticsEvents.getInstance(activity).trackSearch(activity.getSearchTerm(), 0L);
			}
		}
		
		return searchResult;
	}
	
	@Override
	protected void onPostExecute(HSFResultSet searchResult) {
		// A task that finishes after the fragment has left its activity does nothing here, so no
		// dialog or intent appears and running keeps its value.
		if (fragment.getActivity() != null)
			showResults(searchResult);
	}
	
	protected void showResults(HSFResultSet searchResult) {
		
		// Non-empty result: notify the activity, pass the results to AdManager, then open the
		// augmented-reality screen with location's latitude and longitude as the lat and long
		// extras.
		if (searchResult !=null && searchResult.getCount() > 0) {
			
			((SideMenuContainerActivity)fragment.getActivity()).onSearchResultsFound();

			AdManager.getInstance().updateResults(searchResult, (BaseActivity)fragment.getActivity());
			
			Intent intent = null;
			// Tablets get the tab variant of the augmented-reality activity.
			if(ScreenUtils.isTablet(fragment.getActivity())) {
				intent = new Intent(fragment.getActivity(), AugmentedRealityTabActivity.class);
			} else {
				intent = new Intent(fragment.getActivity(), AugmentedRealityActivity.class);
			}

			intent.putExtra("lat", location.getLatitude());
			intent.putExtra("long", location.getLongitude());
			fragment.startActivity(intent);
			
		} else if (!StringUtils.isAnyBlank(new String[]{errorMessage})) {
		
			// A non-blank error message is shown in a dialog whose cancel listener re-enables
			// search.
			fragment.baseActivity.lockOrientationForTablet();
			fragment.hideProgress();
			fragment.baseActivity.showDialog(errorMessage, new MapSearchCancelListener(this));
			
		} else {
		
			// An empty result with no error message, for example an offline search that found
			// nothing while datasets were installed.
			fragment.hideProgress();
			((BaseActivity)fragment.getActivity()).lockOrientationForTablet();
			
			// If online search is allowed, refined filters get a toast, anything else gets the
			// no-AR-results view, and search is re-enabled at once. If not, a dialog says offline
			// searching is unavailable, and cancelling it re-enables search.
			if(SettingsManager.getInstance(fragment.getActivity()).isAllowOnlineSearch()) {
			
				if(RefineFilterState.getInstance().isRefined((BaseActivity)fragment.getActivity())) {
					fragment.showNoResultsToast();
				} else {
					fragment.showNoArResults();
				}
				
				((SideMenuContainerActivity)fragment.getActivity()).setSearchEnabled(true);
			
			} else {
			
				fragment.baseActivity.showDialog(fragment.getResources().getString(R.string.error_message_offline_searching_not_available), new SearchCancelListener(this));
		
			}
		
		}	
		
		// Posted in every branch, including success, so the progress indicator is also hidden 750
		// ms after the new activity starts.
		new Handler().postDelayed(new FinderDismissRunnable(this), 750);
		
		running = false;
		
		super.onPostExecute(searchResult);


	}
	
	@Override
	protected void onPreExecute() {
		
		running = true;
		// Reads the string through getActivity, so the fragment must be attached when execute is
		// called.
		fragment.showDialog(fragment.getActivity().getString(R.string.progress_dialog_loading));
		
		super.onPreExecute();
		
	}
	
}
