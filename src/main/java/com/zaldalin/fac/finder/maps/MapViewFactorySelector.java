package com.zaldalin.fac.finder.maps;

import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.Provider;

/**
 * Class that selects the appropriate factory according to the chosen Provider.
 */
public class MapViewFactorySelector {
	/**
	 * Returns a shared instance rather than a new factory.
	 */
	public static MapViewFactory createViewFactory() {
		if (BuildConfig.getProvider() == Provider.COMCAST) {
			return FeaturedMapViewFactory.getFeaturedInstance();
		} else {
			return MapViewFactory.getInstance();
		}
	}

}
