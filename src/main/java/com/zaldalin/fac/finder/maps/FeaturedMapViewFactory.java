/*
 * This factory variant hands out the featured-pin cluster renderer. getFeaturedInstance lazily
 * creates one shared instance, held apart from the base class's own singleton.
 */
package com.zaldalin.fac.finder.maps;

import com.zaldalin.fac.BaseActivity;

public class FeaturedMapViewFactory extends MapViewFactory {
	private static MapViewFactory featuredInstance = null;

	public static MapViewFactory getFeaturedInstance(){
		if(featuredInstance == null) {
			featuredInstance = new FeaturedMapViewFactory();
		}
		return featuredInstance;
	}

	@Override
	public HotspotClusterRenderer createClusterRenderer(BaseActivity activity) {
		return new FeaturedClusterRenderer(activity);
	}
}
