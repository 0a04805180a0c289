/*
 * Default factory for map view helpers: a callout adapter, an info window adapter, and a cluster
 * renderer whose class depends on the build's Provider. getInstance lazily creates one shared
 * instance. The constructor is protected so subclasses such as the featured factory can extend the
 * class.
 */
package com.zaldalin.fac.finder.maps;

import android.view.LayoutInflater;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.Provider;
import com.zaldalin.fac.finder.maps.views.MarkerCalloutAdapter;
import com.zaldalin.fac.finder.maps.views.MarkerInfoWindowAdapter;
import com.clustering.maps.MarkerInfoAdapter;
import com.google.android.gms.maps.GoogleMap;

public class MapViewFactory {
	protected MapViewFactory() {
		
	}
	
	public static MapViewFactory getInstance() {
		if(instance == null) {
			instance = new MapViewFactory();
		}
		
		return instance;
	}
	
	private static MapViewFactory instance = null;
	
	public MarkerInfoAdapter createInfoViewAdapter(LayoutInflater inflater) {
		return new MarkerCalloutAdapter(inflater);
	}
	
	/**
	 * Each call returns a new renderer bound to the given activity.
	 */
	public HotspotClusterRenderer createClusterRenderer(BaseActivity activity) {
		if(BuildConfig.getProvider() == Provider.BHN) {
			return new PartnerClusterRenderer(activity);
		} else {
			return new HotspotClusterRenderer(activity);
		}
	}
	
	public GoogleMap.InfoWindowAdapter createInfoWindowAdapter(LayoutInflater inflater) {
		return new MarkerInfoWindowAdapter(inflater);
	}
}
