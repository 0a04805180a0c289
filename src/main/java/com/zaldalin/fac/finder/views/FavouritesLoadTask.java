/*
 * Loads favourite hotspots off the UI thread. onPreExecute shows a progress indicator.
 * doInBackground prunes stale favourites when online, then fetches and sorts the hotspots into
 * fragment.hotspots. onPostExecute may show an error message and then redraws; the fields failed
 * and error carry the outcome from the background step to the UI step.
 */
package com.zaldalin.fac.finder.views;

import android.os.AsyncTask;
import android.view.View;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.HotspotDistanceComparator;
import com.zaldalin.fac.finder.LibraryUnavailableException;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.hsflibrary.PublicClasses.EmptyIdentifierListException;
import com.zaldalin.hsflibrary.PublicClasses.InvalidSearchSourceException;
import com.zaldalin.hsflibrary.PublicClasses.NoInternetException;
import com.zaldalin.hsflibrary.PublicClasses.NoOfflineDatasetsException;
import com.zaldalin.hsflibrary.PublicClasses.SearchException;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;
import java.util.Collections;

public class FavouritesLoadTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Set only for NoInternetException; it suppresses the retry message in onPostExecute.
	 */
	boolean failed = false;
	/**
	 * The last exception thrown by the fetch, or null after a successful fetch.
	 */
	Exception error;
	final FavouriteFragment fragment;

	public FavouritesLoadTask(FavouriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... params) {

		// Stale favourites are removed only when a connection exists, so runs without one keep
		// every stored ID.
		if (AsyncConnectionCheck.getInstance(fragment.getActivity()).isConnected()) {
			fragment.removeStaleFavourites();
		}

		// When online search is allowed, combined sources are searched; otherwise only installed
		// datasets are.
		SearchSource source = SettingsManager.getInstance(fragment.getActivity()).isAllowOnlineSearch()
				? SearchSource.SSCombined
				: SearchSource.SSInstalledDatasets;

		try {
			fragment.hotspots = fragment.favourites.getFavoriteHotspots((BaseActivity) fragment.getActivity(), source);
		} catch (NoInternetException ex) {
			// Unlike the other catches, this one leaves hotspots as it was, so the previously
			// loaded list stays in place.
			error = ex;
			failed = true;
		} catch (EmptyIdentifierListException ex) {
			fragment.hotspots = null;
			error = ex;
		} catch (InvalidSearchSourceException ex) {
			fragment.hotspots = null;
			error = ex;
		} catch (SearchException ex) {
			fragment.hotspots = null;
			error = ex;
		} catch (NoOfflineDatasetsException ex) {
			fragment.hotspots = null;
			error = ex;
		} catch (LibraryUnavailableException ex) {
			fragment.hotspots = null;
			error = ex;
		}

		// hotspots is null after any of the clearing catches, and sorting is then skipped.
		if (fragment.hotspots != null) {
			Collections.sort(fragment.hotspots, new HotspotDistanceComparator(fragment.getActivity()));
		}

		return null;
	}

	@Override
	protected void onPreExecute() {
		fragment.getView().findViewById(R.id.no_favourites_text).setVisibility(View.INVISIBLE);
		fragment.getView().findViewById(R.id.base_list_view).setVisibility(View.INVISIBLE);
		fragment.getView().findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);

		// If this view has no clear-all button, findViewById returns null and the call throws; the
		// activity's own button is hidden instead.
		try {
			fragment.getView().findViewById(R.id.favourites_clear_all).setVisibility(View.GONE);
		} catch (Exception e) {
			((SideMenuContainerActivity) fragment.getActivity()).hideClearAllButton();
		}

		failed = false;

		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {

		// The message appears only when the fetch failed with something other than
		// NoInternetException and at least one favourite ID is stored. Example: a SearchException
		// with 2 stored IDs shows it, while a NoInternetException or an empty ID list does not.
		if (error != null) {
			ArrayList<String> favs = fragment.favourites.getFavoriteIds();

			if (favs != null && favs.size() > 0) {
				if (!failed) {
					if (fragment.activity != null) {
						fragment.activity.showMessage(fragment.getActivity().getString(R.string.failed_to_retrieve_favourites_please_try_again_later_));
					}
				}
			}
		}

		fragment.refreshList();

		super.onPostExecute(result);
	}

}
