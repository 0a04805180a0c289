/*
 * Shows one hotspot's details in a dialog fragment. It has an action bar for favourites, sharing
 * and directions, a list of info rows built by a provider-chosen presenter, and a map with the
 * hotspot's marker that can expand and collapse. The hotspot is read from the AdManager singleton
 * in onCreateView and again in onResume, so it must be stored there before the fragment appears.
 * onResume attaches a map fragment, and 100 ms later MapSetupRunnable fills the package-visible
 * map and hotspotMarker fields. The expanded state lives in the DetailsState singleton, so it
 * outlives the view.
 */
package com.zaldalin.fac.finder.details.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.finder.DirectionsLauncher;
import com.zaldalin.fac.finder.FavoritesManager;
import com.zaldalin.fac.finder.details.DetailsAdapterFactory;
import com.zaldalin.fac.finder.details.DetailsPresenter;
import com.zaldalin.fac.finder.details.DetailsPresenterFactory;
import com.zaldalin.fac.finder.details.DetailsState;
import com.zaldalin.fac.finder.details.model.InfoRow;
import com.zaldalin.fac.utils.ToastManager;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.fac.utils.device.ScreenUtils;
import com.zaldalin.fac.utils.sharing.ShareDialog;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

/**
 * A DialogFragment that is used to display all details about a hotspot
 */

@SuppressLint("NewApi")
public class DetailsFragment extends BaseDialogFragment implements View.OnClickListener,  GoogleMap.OnMarkerClickListener {
	/**
	 * Gate for openDirections. It is set in onResume, cleared in onPause and cleared after each
	 * launch, so directions open at most once per resume.
	 */
	public boolean directionsRequested = false;
	
	private ListView detailsList;
	
	/**
	 * Duration in milliseconds of both the expand and the collapse animation of the map.
	 */
	private final int animationDuration = 300;

	private Dialog dialog;

	/**
	 * These package-visible fields are read and written by the helper listeners and runnables in
	 * this package. map stays null until MapSetupRunnable succeeds, and focusHotspot checks for
	 * that.
	 */
	SupportMapFragment mapFragment;
	GoogleMap map;
	
	HSFHotspot hotspot;
	View mapFrame;
	View expandMapButton;
	LayoutInflater layoutInflater;
    protected ImageView googleMapMask;
    /**
     * Checked by MapSetupRunnable: while this is false, a failed map setup is retried.
     */
    boolean viewDetached = false;
    
    /**
     * Marker for the hotspot, added by MapSetupRunnable; focusHotspot looks at whether its info
     * window is open.
     */
    Marker hotspotMarker;

	
	/**
	 * Expands the map view of the details fragment.
	 *
     */
    void animateMapExpand(View rootView, View v, View animationTarget){
        ((ImageView)v).setImageResource(R.drawable.chevron_up);
		
		int expansionAmount;	
		
		// Target map height. On tablets it is the dialog window's layout height minus the title
		// and action-bar heights; elsewhere it is the root view's height minus the action bar. For
		// example, a 1200 px window with a 100 px title and a 150 px bar gives 950 px.
		if(ScreenUtils.isTablet(getActivity()))
		{
			Window window = getDialog().getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();
			
			int fullScreenHeight = wlp.height;
			View detailTitle = rootView.findViewById(R.id.detail_title);
			int titleHeight = detailTitle.getHeight();
			View detailsBar = rootView.findViewById(R.id.details_bar_layout);
			int detailsBarHeight = detailsBar.getHeight();
			
			expansionAmount = fullScreenHeight - titleHeight - detailsBarHeight;

		} else {
			expansionAmount = rootView.getHeight() - rootView.findViewById(R.id.details_bar_layout).getHeight();
		}
		
		// The collapsed height comes from a dimension resource. The animation gets the growth plus
		// both heights, so 950 px and 300 px give a growth of 650 px.
		int collapsedHeight = (int) getResources().getDimension(R.dimen.details_map_height);

		Animation expandAnimation = new MapExpandAnimation(this, animationTarget, (expansionAmount-collapsedHeight), collapsedHeight, expansionAmount);
		expandAnimation.setDuration(animationDuration);
		animationTarget.startAnimation(expandAnimation);
		// The shared flag is set when the animation starts, so a second tap during the animation
		// already collapses the map.
		DetailsState.getInstance().setMapExpanded(true);
	}

	/**
	 * Collapses the map view of the details fragment.
	 *
	 * @param hotspot The hotspot to focus once collapsed.
	 * @param v The view.
	 * @param animationTarget The animation target.
	 */
    void animateMapCollapse(HSFHotspot hotspot, View v, View animationTarget){
        ((ImageView)v).setImageResource(R.drawable.chevron_down);
		final int collapseAmount = (int) getResources().getDimension(R.dimen.details_map_height);
        // Collapse starts from the map's current layout height. The shrink passed on is that
        // height minus the collapsed size, so 950 px down to 300 px is 650 px, and the animation
        // refocuses the hotspot on its last frame.
        final int initialHeight = animationTarget.getLayoutParams().height;
        
        Animation collapseAnimation = new DetailsHeightAnimation(this, animationTarget, initialHeight, initialHeight - collapseAmount,collapseAmount, hotspot);
        collapseAnimation.setDuration(animationDuration);
        animationTarget.startAnimation(collapseAnimation);
        DetailsState.getInstance().setMapExpanded(false);
    }

	/**
	 * Moves the camera so the marker sits below the map centre, keeping zoom and tilt.
	 *
	 * @param marker The marker.
	 */
	void centerOnMarker(Marker marker) {
		// One quarter of the visible latitude span. Moving the camera target that far north puts
		// the marker a quarter of the map height below centre, which keeps the space above it in
		// view. A span of 0.02 degrees gives 0.005.
		LatLngBounds latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;
		double latDelta = (latLngBounds.northeast.latitude - latLngBounds.southwest.latitude) / 4.0;
		LatLng latLng = new LatLng(marker.getPosition().latitude + latDelta, marker.getPosition().longitude);
		CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
				new CameraPosition(
						latLng,
						map.getCameraPosition().zoom, // Keep the existing level.
						map.getCameraPosition().tilt, // Keep the existing tilt.
						0));

		// This move is animated, unlike focusHotspot's first positioning, and bearing 0 turns the
		// map back to north-up.
		map.animateCamera(cameraUpdate);
	}

    /**
     * Shows a toast message
     *
     * @param message The toast message.
     * @param duration The toast duration.
     */
    void showToast(String message, int duration) {
        ToastManager.getInstance().show(getActivity(), message, duration);
    }
	    
	/**
	 * Sets the expanded height at once with no animation, using the same height rule as
	 * animateMapExpand. The cast means the target's parent must be a LinearLayout.
	 */
	final void setMapExpanded(View rootView, View animationTarget, View v) {
		((ImageView)v).setImageResource(R.drawable.chevron_up);
		
		int expansionAmount;
		
		if(ScreenUtils.isTablet(getActivity()))
		{
			Window window = getDialog().getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();
			
			int fullScreenHeight = wlp.height;
			View detailTitle = rootView.findViewById(R.id.detail_title);
			int titleHeight = detailTitle.getHeight();
			View detailsBar = rootView.findViewById(R.id.details_bar_layout);
			int detailsBarHeight = detailsBar.getHeight();
			
			expansionAmount = fullScreenHeight - titleHeight - detailsBarHeight;

		} else {
			expansionAmount = rootView.getHeight() - rootView.findViewById(R.id.details_bar_layout).getHeight();
		}
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)animationTarget.getLayoutParams();
		lp.height = expansionAmount;
		animationTarget.setLayoutParams(lp);
		    		
		DetailsState.getInstance().setMapExpanded(true);
	}
	
    /**
	 * Focuses the map on the hotspot.
	 *
	 * @param hotspot The hotspot to focus.
	 */
	void focusHotspot(HSFHotspot hotspot) {
		// Does nothing until MapSetupRunnable has stored the map and a hotspot is selected.
		if(map != null && hotspot != null){
			
			// If the marker's info window is open, the camera recentres with the quarter-span
			// offset and keeps its zoom. Otherwise it jumps without animation to the hotspot at
			// zoom 17, flat and north-up.
			if(hotspotMarker != null && hotspotMarker.isInfoWindowShown()){
				centerOnMarker(hotspotMarker);
			} else {
				// Show the marker in the map.
				CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
						new CameraPosition(
								new LatLng(hotspot.getCoordinate().getLatitude(), hotspot.getCoordinate().getLongitude()), 
								17.0f, // Zoom level.
								0,  // Set the tilt to zero (flat).
								0));
				map.moveCamera(cameraUpdate);			
			}
			
			// Enable controls.
			map.setMyLocationEnabled(true);
			// The my-location dot is shown but its button is hidden, and all gestures stay enabled
			// while the zoom buttons are off.
			UiSettings settings = map.getUiSettings();
			settings.setMyLocationButtonEnabled(false);
			settings.setAllGesturesEnabled(true);
			settings.setZoomControlsEnabled(false);
			settings.setZoomGesturesEnabled(true);
			settings.setRotateGesturesEnabled(true);
			
		}
	}

	/**
	 * Toggle favourite status.
	 */
	private void toggleFavourite() {
		// Toggles the stored favourite status, then redraws the icon from that stored state
		// instead of flipping the icon locally.
		FavoritesManager favouritesManager = new FavoritesManager(getActivity());
		favouritesManager.toggleFavorite(hotspot);
		updateFavouriteIcon();

		// Only on tablets, a local broadcast with the favourites-changed action is sent so that
		// receivers in the app can refresh.
		if(ScreenUtils.isTablet(getActivity())){
			Intent intent = new Intent();
			intent.setAction("favourites_changed_action");
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		}

	}

	/**
	 * Updates the favourite icon based on the hotspot's favourite state.
	 */
	private void updateFavouriteIcon() {
		// Skipped when there is no hotspot; otherwise it calls getView, so the view must already
		// exist, as it does from onStart.
		if(hotspot != null) {
			FavoritesManager favouritesManager = new FavoritesManager(getActivity());
			if(favouritesManager.isFavorite(hotspot))
				((ImageView) getView().findViewById(R.id.details_button_favourites)).setImageResource(R.drawable.action_icon_favourites_selected);
			else
				((ImageView) getView().findViewById(R.id.details_button_favourites)).setImageResource(R.drawable.action_icon_favourites);
		}
	}

	/**
	 * The mask is made visible first, and its 350 ms fade starts 250 ms later through a Handler on
	 * the calling thread. MaskFadeAnimation hides the mask on its final frame.
	 */
	private void fadeOutMask() {
		if (googleMapMask != null) {
			googleMapMask.setVisibility(View.VISIBLE);
			Animation fadeOutAnimation = new MaskFadeAnimation(this);
			fadeOutAnimation.setDuration(350);
			fadeOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			new Handler().postDelayed(new MaskAnimationStarter(this, fadeOutAnimation), 250);
		}
	}
	
	/**
	 * Called when a marker is clicked.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Centring is posted to the UI thread. Returning true consumes the click, so the map skips
		// its default centring and info window, and the info window is shown here instead.
		getActivity().runOnUiThread(new MarkerFocusRunnable(this, marker));
		marker.showInfoWindow();
		return true;
	}

	/**
	 * Launch the directions app.
	 */
	public void openDirections() {

        // Runs only while the resume flag is set. Clearing the flag before launching stops
        // repeated taps from opening directions again until the next resume.
        if (directionsRequested) {
            if (hotspot == null) {
                showToast(getString(R.string.sorry_directions_failed), Toast.LENGTH_SHORT);
            } else {
                directionsRequested = false;
                DirectionsLauncher.launch(hotspot.getCoordinate(), getActivity());
            }
        }
	}

	/**
	 * Launch the share dialog.
	 */
	public void share(){
		// With no hotspot a toast reports the failure; otherwise a share dialog opens for the
		// hotspot.
		if (hotspot == null) {
            showToast(getString(R.string.sorry_share_failed), Toast.LENGTH_SHORT);
        } else {
			(new ShareDialog(getActivity(), hotspot)).showShareDialog();
        }
	}
	
	/**
	 * This is from the OnClickListener.
	 *
	 * @param v The view.
	 */
	@Override
	public void onClick(View v) {
		
		// Routes the three action-bar buttons registered in onCreateView; any other id is ignored.
		switch (v.getId()) {

		case R.id.details_button_favourites:
			toggleFavourite();

			break;

		case R.id.details_button_share:
			share();
			break;

		case R.id.details_button_directions:
			openDirections();
			break;

		default:
			break;
		}
	}

	/**
	 * Creates the fragment and retains it across configuration changes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment instance, with its hotspot and map fields, is kept across configuration
		// changes instead of being rebuilt.
		setRetainInstance(true);
	}
	    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without a parent. The inflater is kept so MapSetupRunnable can pass
		// it to CalloutInfoWindowAdapter.
		View v = inflater.inflate(R.layout.base_details_layout,  null);
		layoutInflater = inflater;
		// DetailsLauncher stores the selected hotspot in AdManager before showing this fragment.
		hotspot = AdManager.getInstance().getSelectedHotspot();
		
		mapFrame = v.findViewById(R.id.map_frame);
		
		googleMapMask = (ImageView)v.findViewById(R.id.google_map_mask);

		// Assign onclick buttons for category action bar.
		int directionsButton = R.id.details_button_directions;
		v.findViewById(directionsButton).setOnClickListener(this);
		v.findViewById(R.id.details_button_share).setOnClickListener(this);
		v.findViewById(R.id.details_button_favourites).setOnClickListener(this);

		// Assign onclick button for map expanding.
		expandMapButton = v.findViewById(R.id.expand_map);
		// The listener is given the root view because the expanded height is measured from it.
		v.findViewById(R.id.expand_map).setOnClickListener(new ExpandMapClickListener(this, v));

		//Initialises the details list
        detailsList = (ListView) v.findViewById(R.id.details_list_view);

        ArrayList<InfoRow> rows = null;
        // Any exception from picking the presenter or building the rows is printed and leaves rows
        // null. In that case the list gets no adapter and stays empty.
        try {
			DetailsPresenter presenter = DetailsPresenterFactory.createPresenter((BaseActivity) getActivity(),this);
			rows = presenter.getRows(hotspot);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        if (rows != null) {
        
	        DetailsRowAdapter adapter = DetailsAdapterFactory.createAdapter(getActivity(), R.layout.details_info_row, rows); 
	        
	        detailsList.setAdapter(adapter);
	       
	        // The click and long-click listeners share the adapter, so both read the tapped
	        // InfoRow.
	        detailsList.setOnItemClickListener(new RowClickListener(this, adapter));        
	
	        detailsList.setOnItemLongClickListener(new RowLongClickListener(this, adapter));
        }
		
		AnalyticsEvents.getInstance(getActivity()).trackScreen("Details");	
    			
		// If the shared state says the map was expanded, restoring it is posted to the view's
		// queue rather than run during inflation.
		if (DetailsState.getInstance().isMapExpanded()) {
			v.post(new RestoreMapStateRunnable(this));
		}
		
		return v;
    }
    
    /**
     * Clearing the shared flag makes the next details dialog open with the map collapsed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {	
    	//Resets the display map variable so it closes next time
		DetailsState.getInstance().setMapExpanded(false);
		super.onDismiss(dialog);
    }
    
    @Override
    public void onPause(){
    	
        // Closes the directions gate, so a tap after pausing is ignored until onResume opens it
        // again.
        directionsRequested = false;
        if(dialog != null)
        {
       		dialog.dismiss();
        }
        
    	super.onPause();
    }
    
    /**
     * This is run when the page is started, or restarted.
     */
	@Override
	public void onResume() {
		// The mask fade starts first, so it runs even on the path below that skips the map.
		fadeOutMask();
		super.onResume();
        directionsRequested = true;

        // Get the POI.
		hotspot = AdManager.getInstance().getSelectedHotspot();

		// With no selected hotspot, the host activity is finished instead of showing empty
		// details.
		if (hotspot == null) {			
			Log.d("OnResume Details", "Hotspot is null");
			getActivity().finish();
		}
		else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && ScreenUtils.isTablet(getActivity())){
			
			// On tablets at API level 15 or lower no map is created, and the shadow, map frame and
			// expand button are hidden.
			getView().findViewById(R.id.drop_shadow_top).setVisibility(View.GONE);
			mapFrame.setVisibility(View.GONE);
			expandMapButton.setVisibility(View.GONE);
		    super.onResume();
		}
		else{

			try{
				// A new map fragment without zoom buttons is created on each resume. On tablets it
				// replaces the container's content through the child fragment manager; elsewhere
				// it goes through the fragment manager.
				GoogleMapOptions options = new GoogleMapOptions();
				options.zoomControlsEnabled(false);
				mapFragment = DetailsCustomMapFragment.newInstance(options);

				//On tablets the map goes into the child fragment manager's container.
				//Otherwise the map fragment is reattached or placed in the container.
				if(isTablet()){ 
					getChildFragmentManager().beginTransaction().replace(R.id.google_map_fragment_container, mapFragment).commit();
				} else {
					if(mapFragment.isAdded()){
						//Reuses the fragment that has already been added.
						getFragmentManager().beginTransaction().show(mapFragment).commit();
					} else {
						//Otherwise, puts the fragment in the corresponding container.
						getFragmentManager().beginTransaction().replace(R.id.google_map_fragment_container, mapFragment).commit();
					}
				}
			} catch (Exception e) {
				// Failures here are only printed, and the map setup below is still posted 100 ms
				// later.
				e.printStackTrace();
			}
				
			(new Handler()).postDelayed(new MapSetupRunnable(this), 100);
		}

		
	}
    
    @Override
    public void onStart(){
    	// Runs after onCreateView, so getView is available when the icon is updated.
    	super.onStart();
    	
		//Update the favourite icon (if the user has returned from a secondary screen).
		updateFavouriteIcon();    	
    }

}
