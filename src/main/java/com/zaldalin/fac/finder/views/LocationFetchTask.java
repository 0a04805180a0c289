/*
 * Waits in the background for a device location for the finder screen and then decides where the
 * user goes next. onPreExecute sets running and shows a progress dialog and the map's loading
 * state. doInBackground blocks on the location service, waiting longer when highAccuracy is set.
 * If a location arrives, onPostExecute shows the map or the list at that point and schedules
 * ResetSearchRunnable. If a high-accuracy wait fails, it shows a non-cancelable dialog whose
 * buttons go to LastLocationDialogListener, SideMenuNavigateListener or
 * LocationNoBackupDialogListener.
 */
package com.zaldalin.fac.finder.views;

import android.app.AlertDialog;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;

import de.telekom.hotspotpro.R;

public class LocationFetchTask extends AsyncTask<Void, Void, Void> {
	
/**
 * Holds the result of the background wait; it stays null unless waitForLocation returned a
 * location.
 */
public Location location;
	
	/**
	 * Set by the caller before execute. It picks the longer wait and, if that wait fails, the
	 * fallback dialogs instead of a plain message.
	 */
	public boolean highAccuracy;
	
	/**
	 * Set to true when the task starts, in onPreExecute.
	 */
	public boolean running;
	
	final FinderFragment fragment;

	public LocationFetchTask(FinderFragment fragment) {
		
		this.running = false;
		this.location = null;
		this.fragment = fragment;
	}
	
	@Override
	protected void onPreExecute() {
	
		running = true;
		fragment.showDialog(fragment.getString(R.string.progress_dialog_obtaining_users_location));
		
		fragment.mapFragment.showLoading();
		super.onPreExecute();
	}

	
	@Override
	protected Void doInBackground(Void... params) {
		
		
		// A limit of 7000 is passed for high accuracy and 2000 otherwise. Any exception is only
		// logged and leaves location null.
		if (highAccuracy) {
			try {
				location = fragment.getLocationService().waitForLocation(7000);
				
			} catch (Exception e) { Log.d("FinderFragment", e.getLocalizedMessage()); }
		} else {
			
			try {
				location = fragment.getLocationService().waitForLocation(2000);
			} catch (Exception e) { Log.d("FinderFragment", e.getLocalizedMessage());	}	
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		
		// Only a failed high-accuracy fetch gets a dialog; a failed normal fetch falls through to
		// the plain message further down.
		if (highAccuracy && location == null) {
			
			// With no fallback location either, the only way forward is the search screen.
			if (fragment.getLocationService().getLocationOrFallback() == null) {
				fragment.hideProgress();
				
				AlertDialog.Builder builder2 = new AlertDialog.Builder(fragment.getActivity());
				// The dialog cannot be cancelled, so the user has to press a button to continue.
				builder2.setCancelable(false);
				builder2.setMessage(R.string.no_location_dialog_nobackup_message);
				
				builder2.setPositiveButton(R.string.dialog_option_enter_search, new LocationNoBackupDialogListener(this));
		
				AlertDialog alert = builder2.create();
				alert.show();
				
			} else {
				fragment.hideProgress();
				
				AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
				builder.setCancelable(false);
				builder.setMessage(R.string.no_location_message_last_location_known);
				
				builder.setPositiveButton(R.string.dialog_option_last_location, new LastLocationDialogListener(this));
				
				builder.setNegativeButton(R.string.dialog_option_enter_search, new SideMenuNavigateListener(this));
				
				AlertDialog alert = builder.create();
				alert.show();
				
			}

		} else {
			
			// Got a location: connected devices show the map, offline ones show the list with the
			// map's loading state cleared, and the map is moved to the location.
			if (location != null) {
			
			if(AsyncConnectionCheck.getInstance(fragment.getActivity().getApplicationContext()).isConnected()) {
				fragment.showMapView();
			} else {	
				fragment.showListView();
				fragment.mapFragment.hideLoading();
			}		
			fragment.mapFragment.isCoverageShown = true;
			fragment.mapFragment.onLocationChanged(location);
			
			// Schedules ResetSearchRunnable 400 ms later on the current thread's looper;
			// onPostExecute runs on the UI thread.
			new Handler().postDelayed(new ResetSearchRunnable(this), 400);
			
			} else {
				
				// No location and no high-accuracy request: hide progress and show a plain
				// message.
				fragment.hideProgress();
				fragment.baseActivity.showMessage(fragment.getString(R.string.progress_dialog_unable_to_obtain_users_location));
				((BaseActivity)fragment.getActivity()).lockOrientationForTablet();
			
			}
		
		}
		
		((BaseActivity)fragment.getActivity()).lockOrientationForTablet();
		
		super.onPostExecute(result);
	}

}
