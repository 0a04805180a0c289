/*
 * Searches for hotspots in the area between start and end and reports the result on the finder
 * screen without leaving it. onPreExecute may widen an installed-datasets search to the combined
 * source when connected, then shows a searching dialog and hides the map's hotspot list.
 * doInBackground runs the session search, turns library exceptions into errorMessage and tracks
 * the search. showResults notifies the activity of found results, or shows an error or a
 * no-results notice. It always passes the result, which may be null, to AdManager.
 */
package com.zaldalin.fac.finder.views;

import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.finder.LibraryUnavailableException;
import com.zaldalin.fac.finder.RefineFilterState;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.fac.utils.ToastManager;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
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

public class NetworkSearchTask extends AsyncTask<Void, Void, HSFResultSet>{
	
    final FinderFragment fragment;
	
	String errorMessage;
	
	boolean running = false;
	
	Location start;

    Location end;

    /**
     * May be replaced in onPreExecute; AsyncTask runs that before doInBackground reads it.
     */
    SearchSource searchType;
	
	public NetworkSearchTask( FinderFragment fragment, Location start, Location end, SearchSource searchType ) {
		
		super();
		this.fragment = fragment;
		
		this.start = start;
		this.end = end;
		this.searchType = searchType;
		
	}
	
	
	@Override
	protected HSFResultSet doInBackground(Void... arg0) {
		
		HSFResultSet searchResult = null;
		try {
			if (fragment.getSession() == null)
				Log.d("Map Search", "Library is null");
			
			searchResult = fragment.getSession().searchByLocation(start, end, searchType);
			
		} catch (NoInternetException exp) {
		
			// No Internet
			errorMessage = fragment.getString(R.string.error_message_no_internet_connection_available);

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
		
		// A failed search is tracked with a count of 0.
		if (searchResult != null) {
			AnalyticsEvents.getInstance(fragment.getActivity()).trackSearch(((SideMenuContainerActivity)fragment.getActivity()).getSearchTerm(), searchResult.getCount());
		} else {
			AnalyticsEvents.getInstance(fragment.getActivity()).trackSearch(((SideMenuContainerActivity)fragment.getActivity()).getSearchTerm(), 0L);
		}
		
		
		return searchResult;
	}
	
	@Override
	protected void onPostExecute(HSFResultSet searchResult) {
		showResults(searchResult);
	}

	
	protected void showResults(HSFResultSet searchResult) {
		
		// Results found: the activity is notified, and the results go to AdManager further down.
		if (searchResult !=null && searchResult.getCount() > 0) {
			
			((SideMenuContainerActivity)fragment.getActivity()).onSearchResultsFound();
			
		} else if (!StringUtils.isAnyBlank(new String[]{errorMessage})) {
		
			// Errors are shown with showMessage rather than a dialog.
			fragment.hideProgress();
			fragment.baseActivity.lockOrientationForTablet();
			fragment.baseActivity.showMessage(errorMessage);		
					
		} else {
		
			// An empty result with no error message.
			fragment.hideProgress();
			((BaseActivity)fragment.getActivity()).lockOrientationForTablet();

			if(SettingsManager.getInstance(fragment.getActivity() ).isAllowOnlineSearch()) {
			
				if(RefineFilterState.getInstance().isRefined((BaseActivity)fragment.getActivity())) {
					fragment.showNoResultsToast();
				} else {
					
					// With online search allowed and no refined filters, the notice depends on
					// connectivity: offline gets a short toast, online gets the no-results
					// message.
					if(!AsyncConnectionCheck.getInstance(fragment.getActivity().getApplicationContext()).isConnected()) {
						
						ToastManager.getInstance().show(fragment.getActivity(), R.string.toast_no_reuslts_offline, Toast.LENGTH_SHORT);

					} else {
						fragment.showNoResultsMessage();
					}
					
				}
			
			} else {
			
				fragment.baseActivity.showMessage(fragment.getResources().getString(R.string.error_message_offline_searching_not_available));
			
			}
		
		}	
		// Runs for every outcome, so AdManager also receives null or empty results.
		AdManager.getInstance().updateResults(searchResult, (BaseActivity)fragment.getActivity());
		
		running = false;
		
		super.onPostExecute(searchResult);
		
	}
	
	@Override
	protected void onPreExecute() {
		
		running = true;
		
		// Example: SSInstalledDatasets while connected becomes SSCombined. Without a connection,
		// or for any other source, searchType is kept.
		if (searchType == SearchSource.SSInstalledDatasets &&
				AsyncConnectionCheck.getInstance(fragment.getActivity().getApplicationContext()).isConnected()) {
			searchType = SearchSource.SSCombined;
		}
		
		fragment.showDialog(fragment.getActivity().getString(R.string.progress_dialog_searching));
		fragment.mapFragment.hideHotspotList();
		
		super.onPreExecute();
		
	}

}
