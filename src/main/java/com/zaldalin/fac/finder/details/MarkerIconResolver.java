package com.zaldalin.fac.finder.details;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.maps.MapViewFactorySelector;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

/**
 * Maps a hotspot's category to a map marker drawable resource id.
 */
public class MarkerIconResolver {
	
	
	// Looks up the marker drawable for the hotspot's category.
	public static int getMarkerIcon(HSFHotspot hotspot, BaseActivity activity){
		
        // A new cluster renderer is built on every call; a null hotspot throws here.
        return MapViewFactorySelector.createViewFactory().createClusterRenderer(activity).iconForCategory(hotspot.getCategoryUID());
		
		
	}
	
}
