/*
 * Decides whether the device counts as a tablet and locks phones to portrait orientation.
 */
package com.zaldalin.fac.utils.device;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;

import com.zaldalin.fac.BaseActivity;

public class ScreenUtils
{
	public static void lockPortraitIfPhone(BaseActivity activity)
	{
		// only extra-large screens count as tablets
		boolean isTablet = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		// Below Honeycomb the tablet test is always false, so every such device is locked to
		// portrait.
		if (!isTablet)
			setPortrait(activity);
	}

	private static void setPortrait(BaseActivity activity)
	{
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * A null context yields false instead of throwing; the mask keeps only the size bits of
	 * screenLayout, so other layout flags don't affect the comparison.
	 */
	public static boolean isTablet(Context context)
	{
		// only extra-large screens count as tablets
		return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	}
}
