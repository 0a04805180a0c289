/*
 * Static getters for device and locale details read from android.os.Build, the default Locale and
 * a string resource.
 */
package com.zaldalin.fac.utils.device;

import android.content.Context;
import android.os.Build;

import de.telekom.hotspotpro.R;

import java.util.Locale;

public class DeviceInfo
{
	public static String getModel()
	{
		return Build.MODEL;
	}

	public static String getLanguageCode(Context context)
	{
		// The code comes from a string resource, so it follows the app's resource configuration
		// rather than the default locale that getLocale reports, such as en_US.
		return context.getString(R.string.google_place_language_code);
	}

	public static String getOsVersion()
	{
		return Build.VERSION.RELEASE;
	}

	public static String getOsName()
	{
		return "Android";
	}

	public static String getManufacturer()
	{
		return Build.MANUFACTURER;
	}

	public static String getLocale() { return Locale.getDefault().toString(); }
}
