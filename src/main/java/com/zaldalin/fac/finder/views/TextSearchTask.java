/*
 * Turns a typed search term into places and decides what the finder does next. doInBackground asks
 * the session for geo locations. For an installed-datasets search it also adds the results for
 * each alternative of the term, and it turns library exceptions into errorMessage and removes
 * duplicates. showSearchResults handles the outcome: a single match moves the map (online) or
 * starts an installed search, several matches open a chooser, an error is shown, and no match
 * gives a message. Only a no-internet error on an online search goes on to performDatasetSearch.
 */
package com.zaldalin.fac.finder.views;

import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.finder.LibraryUnavailableException;
import com.zaldalin.fac.finder.MultiLocationsActivity;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.device.ScreenUtils;
import com.zaldalin.fac.utils.sites.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.EmptySearchTermException;
import com.zaldalin.hsflibrary.PublicClasses.GeoSearchException;
import com.zaldalin.hsflibrary.PublicClasses.InvalidSearchSourceException;
import com.zaldalin.hsflibrary.PublicClasses.NoInternetException;
import com.zaldalin.hsflibrary.PublicClasses.NoOfflineDatasetsException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;
import com.zaldalin.searchterms.SearchTermAlternatives;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;
import java.util.Locale;

public class TextSearchTask extends AsyncTask<Void, Void, ArrayList<HSFGeoLocation>> {
	
	final FinderFragment fragment;
	
	String searchTerm;
	
	/**
	 * Passed to searchGeoLocations together with the term and the language code.
	 */
	String placesApiKey;
	
	String errorMessage;
	
	SearchSource searchType;
	
	Location location;
	
	boolean running = false;
	
	public TextSearchTask(FinderFragment fragment, String searchTerm, Location location, SearchSource searchType, String placesApiKey) {
		super();
		
		this.fragment = fragment;
		this.searchTerm = searchTerm;
		this.location = location;
		this.searchType = searchType;
		this.placesApiKey = placesApiKey;
	}
	
	@Override
	protected ArrayList<HSFGeoLocation> doInBackground(Void... params) {
		
		ArrayList<HSFGeoLocation> geoLocations = null;
		
		try {
			
			geoLocations = fragment.getSession()
							.searchGeoLocations(searchTerm,
										   location,
										   searchType,
										   placesApiKey,
										   fragment.getString(R.string.google_place_language_code));
			
			// Only installed-dataset searches expand the term. Results for each alternative are
			// appended after the main results. A failure during that step is logged and keeps
			// whatever was gathered so far.
			if (searchType == SearchSource.SSInstalledDatasets) {
				try {
					
					ArrayList<String> alternativeNames = 
						SearchTermAlternatives.getInstance(fragment.getActivity()).getAlternatives(searchTerm);
					
					if (alternativeNames != null) {
						for (String name : alternativeNames) {
							geoLocations.addAll(fragment.getSession()
									.searchGeoLocations(name,
												   location,
												   searchType,
												   placesApiKey,
												   fragment.getString(R.string.google_place_language_code)));
						}	
					}
				} catch (Exception e) {
					Log.e("FinderFragment", "Error with Search terms.");
					e.printStackTrace();
				}
			}
			
		} catch (NoInternetException exp) {
			errorMessage = fragment.getActivity().getString(R.string.error_message_no_internet_connection_available);
		} catch (InvalidSearchSourceException e) {
			errorMessage = fragment.getActivity().getString(R.string.error_message_search_error);
		} catch (NoOfflineDatasetsException e) {
			errorMessage = fragment.getActivity().getString(R.string.error_message_offline_datasets_not_installed);
		} catch (EmptySearchTermException e) {
			errorMessage = fragment.getActivity().getString(R.string.error_message_invalid_search_term);
		} catch (GeoSearchException exp) {
			// An offline geo failure gives the offline invalid-term message once and sets the
			// map-synced flag, so later failures get the generic geo-location message.
			if (searchType == SearchSource.SSInstalledDatasets) {
				if (!FinderState.getInstance().isMapSynced()) {
					errorMessage = fragment.getActivity().getString(R.string.error_message_invalid_search_term_offline);
					
					FinderState.getInstance().setMapSynced(true);
				} else {
					errorMessage = fragment.getActivity().getString(R.string.error_message_geo_location_search_failed);
				}
			} else {
				errorMessage = fragment.getActivity().getString(R.string.error_message_geo_location_search_failed);
			}
		} catch (LibraryUnavailableException e) {
			errorMessage = fragment.getString(R.string.error_mesage_library_fatal_error);
		}
		
		// A single result is stored on the activity as the searched location. This size check runs
		// before duplicates are removed, so a list that shrinks to one below is not stored here,
		// although showSearchResults still treats it as a single match.
		if (geoLocations != null) {
			// If we have only one result, treat it like a found location

			if(geoLocations.size() == 1)
			{
				((SideMenuContainerActivity)fragment.getActivity()).setSearchedLocation(geoLocations.get(0));
			}
			else
			{
				//remove identical results:
				ArrayList<HSFGeoLocation> results = new ArrayList<HSFGeoLocation>();
				// An entry is kept only if no entry already kept has the same unique search
				// string, ignoring case; the first one wins and order is kept. Example: "Paris",
				// "PARIS", "Lyon" gives "Paris", "Lyon".
				for(HSFGeoLocation hsf : geoLocations)
				{
					boolean b = true;
					
					for(HSFGeoLocation currResult : results)
					{
						if(hsf != currResult)
						{
							// Locale.UK makes the lower-casing independent of the device locale.
							if(hsf.getUniqueSearchString().toLowerCase(Locale.UK).equals(currResult.getUniqueSearchString().toLowerCase(Locale.UK)))
								b = false;
						}
					}
					
					if(b)
						results.add(hsf);
				}	

				geoLocations = results;
			}
		}
		
		return geoLocations;
	}

	@Override
	protected void onPostExecute(ArrayList<HSFGeoLocation> geoLocations) {
		showSearchResults(geoLocations);
	}

	protected void showSearchResults(ArrayList<HSFGeoLocation> geoLocations) {
		
		// Every branch below assigns this flag, and only the no-internet error sets it to true.
		boolean doOnlineSearch = true;
		if (geoLocations != null && geoLocations.size() == 1) {
			
			doOnlineSearch = false;
			
			// Online single match: show the map, test whether the place lies inside the current
			// visible corners, then animate there. Progress is hidden only when the place is
			// inside; otherwise the ad results are cleared.
			if (searchType == SearchSource.SSOnlineService) {
				try {
					
					fragment.showMapView();
					
					HSFGeoLocation searchResult = geoLocations.get(0);
		
					Location northEast = fragment.mapFragment.getNorthEastCorner();
		
					Location southWest = fragment.mapFragment.getSouthWestCorner();
		
					LatLng geopoint1 = new LatLng(northEast.getLatitude(), northEast.getLongitude());
					LatLng geopoint2 = new LatLng(southWest.getLatitude(), southWest.getLongitude());
		
					LatLng placemarkPoint = new LatLng(searchResult.getPlacemark().getLatitude(), searchResult.getPlacemark().getLongitude());
		
					// LatLngBounds takes the south-west corner first, then the north-east, so
					// geopoint2 comes first.
					LatLngBounds bounds = new LatLngBounds(geopoint2, geopoint1);
		
					AdManager.getInstance().setSelectedHotspot(-1L, (BaseActivity)fragment.getActivity());
		
					boolean within = bounds.contains(placemarkPoint);
		
					if (within) {
						fragment.hideProgress();
						doOnlineSearch = false;
					} else {
						HSFResultSet empty = new HSFResultSet();
						AdManager.getInstance().updateResults(empty, (BaseActivity)fragment.getActivity());
					}
		
					fragment.mapFragment.isCoverageShown = false;
	
					fragment.animateMapToLocation(searchResult);

				} catch (Exception e) {
					fragment.hideProgress();
					e.printStackTrace();
					fragment.baseActivity.showMessage(fragment.getString(R.string.failed_to_animate_map_can_t_continue_));
					fragment.baseActivity.lockOrientationForTablet();
					doOnlineSearch = false;
				}
			} else {
				// Installed-dataset single match: clear the ad results and selection, store the
				// match's unique search string as the activity's term and run an installed search
				// with it.
				HSFResultSet empty = new HSFResultSet();
				AdManager.getInstance().updateResults(empty, (BaseActivity)fragment.getActivity());
				AdManager.getInstance().setSelectedHotspot(-1L, (BaseActivity)fragment.getActivity());
				
				String searchTermAndCode = geoLocations.get(0).getUniqueSearchString();
				((SideMenuContainerActivity)fragment.getActivity()).setSearchTerm(searchTermAndCode);
				fragment.performInstalledSearch(searchTermAndCode);
			}
			
		} else if (geoLocations != null && geoLocations.size() > 1) {
			
			// Several matches are stored with AdManager before the chooser opens. Tablets show
			// MultiLocationsFragment with a MultiLocationsCallback; phones start
			// MultiLocationsActivity for a result.
			fragment.mapFragment.isCoverageShown = false;
			
			doOnlineSearch = false;
			
			AdManager.getInstance().setGeoLocations(geoLocations);
			
			if(ScreenUtils.isTablet(fragment.getActivity())) {
									
				MultiLocationsFragment multiLocationsFragment = new MultiLocationsFragment();
				
				
				multiLocationsFragment.setCallback(new MultiLocationsCallback(this));
				multiLocationsFragment.show(fragment.getActivity().getSupportFragmentManager(), "thisIsTheMultiLocationsFragment");
				
			} else {
				
				Intent intent = new Intent(fragment.getActivity(), MultiLocationsActivity.class);
				
				 fragment.getActivity().startActivityForResult(intent, 999);
				
			}
			
		} else if (!StringUtils.isAnyBlank(new String[]{errorMessage})) {
			
			// The error is recognised by comparing its text with the no-internet string, so this
			// depends on both using the same resource.
			if (	errorMessage.equals(fragment.getString(R.string.error_message_no_internet_connection_available))) {
				doOnlineSearch = true;
			} else {
				doOnlineSearch = false;
	
				fragment.hideProgress();
				fragment.baseActivity.lockOrientationForTablet();
				fragment.baseActivity.showMessage(errorMessage);
			}
			
		} else {
		
			// Reached by an empty list with no error message, because a size of 0 fails both size
			// checks above. It uses the same offline-once logic as doInBackground.
			fragment.hideProgress();
			
			if (searchType == SearchSource.SSInstalledDatasets) {
				if (!FinderState.getInstance().isMapSynced()) {
					errorMessage = fragment.getActivity().getString(R.string.error_message_invalid_search_term_offline);
					
					FinderState.getInstance().setMapSynced(true);
				} else {
					errorMessage = fragment.getActivity().getString(R.string.error_message_geo_location_search_failed);
				}
			} else {
				errorMessage = fragment.getActivity().getString(R.string.error_message_geo_location_search_failed);
			}
			
			fragment.baseActivity.showMessage(errorMessage);
			
			doOnlineSearch = false;
			
		}	
	
		// Falls back to a dataset search only for an online search whose geo lookup failed for
		// lack of internet.
		if(doOnlineSearch && searchType == SearchSource.SSOnlineService)
			fragment.performDatasetSearch(searchTerm);
		
		running = false;
	
		super.onPostExecute(geoLocations);
	}
	
	@Override
	protected void onPreExecute() {
		
		running = true;
		
		fragment.mapFragment.showLoading();
		fragment.showDialog(fragment.getActivity().getString(R.string.progress_dialog_searching));
		
		super.onPreExecute();
		
	}
	
	
}
