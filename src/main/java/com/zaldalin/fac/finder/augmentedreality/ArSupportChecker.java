package com.zaldalin.fac.finder.augmentedreality;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the device can show the augmented reality view, which needs a camera and a compass.
 */
public class ArSupportChecker {

	public static boolean isSupported(Context context) {
		PackageManager pm = context.getPackageManager();
		// Both are required; a device with a camera but no compass is reported as unsupported.
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
				&& pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
	}
}
