/*
 * Chooses the map key provider from the build's configured Provider. One value gets the featured
 * key, another the partner key, and any other value the base key.
 */
package com.zaldalin.fac.finder.maps;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.Provider;

public class MapKeyProviderFactory {
	public static MapKeyProvider createKeyProvider(BaseActivity activity) {
		if(BuildConfig.getProvider() == Provider.COMCAST) {
			return new FeaturedMapKeyProvider(activity);
		} else if (BuildConfig.getProvider() == Provider.BHN) {
			return new PartnerMapKeyProvider(activity);
		} else {
			return new MapKeyProvider(activity);
		}
	}
}
