package com.zaldalin.fac.finder.details;

import android.content.Intent;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.MultiHotspotActivity;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.finder.details.views.DetailsFragment;
import com.zaldalin.fac.finder.views.MultiHotspotFragment;
import com.zaldalin.fac.sidemenu.MenuCallback;
import com.zaldalin.fac.utils.device.ScreenUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import java.util.ArrayList;

/**
 * Opens hotspot details as a dialog fragment on tablets and as a separate activity on phones; the
 * selected hotspots travel through AdManager, not through the Intent or the fragment.
 */
public class DetailsLauncher {

	/**
	 * Shows the details for a hotspot.
	 * 
	 * @param hotspot A hotspot.
	 * @param activity The activity.
	 */
	public static void showDetails(HSFHotspot hotspot, BaseActivity activity){
		showDetails(hotspot, activity, null);
	}
	
	/**
	 * Shows the details for a hotspot.
	 * 
	 * @param hotspot A hotspot.
	 * @param activity The activity.
	 * @param callback A dismiss callback (only used on tablets).
	 */
	public static void showDetails(HSFHotspot hotspot, BaseActivity activity, MenuCallback callback) {

		// Save the hotspot into the ad manager.
		AdManager.getInstance().setSelectedHotspot(hotspot);

		if (ScreenUtils.isTablet(activity)) {
			// The fixed tag keeps a second details dialog from being stacked when one is already
			// showing.
			if(activity.getSupportFragmentManager().findFragmentByTag("thisIsTheDetailsDialogFragment") == null)
			{
				DetailsFragment newFragment = new DetailsFragment();
				// A null callback leaves the fragment's dismiss listener as it was.
				if (callback != null) newFragment.setDismissListener(callback);						
				newFragment.show(activity.getSupportFragmentManager(), "thisIsTheDetailsDialogFragment");
			}
		} else {
			// DetailsActivity carries no extras, so the hotspot must be stored in AdManager before
			// this line.
			activity.startActivity(new Intent(activity, DetailsActivity.class));
		}
	}

	/**
	 * Shows the multi details for a list of hotspots.
	 * 
	 * @param hotspots A list of hotspots.
	 * @param activity The activity.
	 */
	public static void showMultiDetails(ArrayList<HSFHotspot> hotspots, BaseActivity activity){
		showMultiDetails(hotspots, activity, null);
	}

	/**
	 * Shows the multi details for a list of hotspots.
	 * 
	 * @param hotspots A list of hotspots.
	 * @param activity The activity.
	 * @param callback A dismiss callback (only used on tablets).
	 */
	public static void showMultiDetails(ArrayList<HSFHotspot> hotspots, BaseActivity activity, MenuCallback callback) {

		// Save the hotspots into the ad manager.
		AdManager am = AdManager.getInstance();
		// Must run before the fragment or activity is created so it can read the selection.
		am.setSelectedHotspots(hotspots, activity);

		if (ScreenUtils.isTablet(activity)) {
			// Unlike showDetails, this adds no check for an existing tag, so repeated calls can
			// stack dialogs.
			MultiHotspotFragment newFragment = new MultiHotspotFragment();
			if (callback != null) newFragment.setDismissListener(callback);	
			newFragment.show(activity.getSupportFragmentManager(), "thisIsTheMultiDetailsDialogFragment");
		} else {
			// The phone path ignores the callback.
			activity.startActivity(new Intent(activity, MultiHotspotActivity.class));
		}
	}
}
