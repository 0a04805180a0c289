/*
 * Finishes the details map once its fragment exists. It stores the GoogleMap on the fragment, adds
 * the hotspot marker with a category icon and a custom callout, and makes the fragment the marker
 * click listener. Then it focuses the hotspot and applies the map type from settings.
 * DetailsFragment posts it 100 ms after attaching the map fragment.
 */
package com.zaldalin.fac.finder.details.views;

import android.os.Handler;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.details.MarkerIconResolver;
import com.zaldalin.fac.finder.details.DetailsRowFactory;
import com.zaldalin.fac.finder.details.MarkerInfoFactory;
import com.zaldalin.fac.settings.SettingsManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class MapSetupRunnable implements Runnable {
	final DetailsFragment fragment;
	
	MapSetupRunnable(DetailsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		try{
		    if(fragment.mapFragment != null){
				//Gets the map from the fragment.
				fragment.map = fragment.mapFragment.getMap();
				
				int marker = MarkerIconResolver.getMarkerIcon(fragment.hotspot, (BaseActivity)fragment.getActivity());
				MarkerInfoFactory markerInfoFactory = DetailsRowFactory.getInstance();
				// Anchor (0.5, 1.0) pins the icon's bottom centre to the coordinate. The title and
				// snippet come from DetailsRowFactory and are what CalloutInfoWindowAdapter
				// displays.
				fragment.hotspotMarker = fragment.map.addMarker(new MarkerOptions().position(new LatLng(fragment.hotspot.getCoordinate().getLatitude(), fragment.hotspot.getCoordinate().getLongitude())).draggable(false).anchor(0.5f, 1.0f).title(markerInfoFactory.getTitle(fragment.hotspot)).snippet(markerInfoFactory.getSnippet(fragment.hotspot, fragment.getActivity(), (BaseActivity)fragment.getActivity())).icon(BitmapDescriptorFactory.fromResource(marker)));
				fragment.map.setInfoWindowAdapter(new CalloutInfoWindowAdapter(fragment.layoutInflater));
				fragment.map.setOnMarkerClickListener(fragment);
				fragment.focusHotspot(fragment.hotspot);
				
				SettingsManager settingsManager = SettingsManager.getInstance(fragment.getActivity());
				int mapType;
				// Any setting not matched here falls back to the normal map type.
				switch (settingsManager.getMapType()) {
					case MAP :
						mapType = GoogleMap.MAP_TYPE_NORMAL;
						break;
					case SATELLITE :
						mapType = GoogleMap.MAP_TYPE_SATELLITE;
						break;
					case HYBRID :
						mapType = GoogleMap.MAP_TYPE_HYBRID;
						break;
					default :
						mapType = GoogleMap.MAP_TYPE_NORMAL;
						break;
				}
				
				fragment.map.setMapType(mapType);
		    }	
		
		} 
		catch (Exception e) {
			// Any exception during setup, such as a null map or hotspot, posts a retry 100 ms
			// later unless the fragment's view is marked detached.
			if(!fragment.viewDetached){
				new Handler().postDelayed(new MapSetupRetryRunnable(this), 100);
			}
		}
	}

}
