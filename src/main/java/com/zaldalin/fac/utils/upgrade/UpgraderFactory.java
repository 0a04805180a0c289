/*
 * Picks the Comcast upgrader for the Comcast provider build and the base upgrader for all others.
 */
package com.zaldalin.fac.utils.upgrade;

import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.Provider;

public class UpgraderFactory {
	
	public static Upgrader create () {
		if(BuildConfig.getProvider() == Provider.COMCAST) {
			return new ComcastUpgrader();
		}
		else {
			return new Upgrader();
		}
	}
}
