/*
 * Maps a site name to a localized string, and returns the name itself when no usable resource
 * exists.
 */
package com.zaldalin.fac.utils.sites;

import android.content.Context;

import com.zaldalin.fac.StringResources;

import java.lang.reflect.Field;
import java.util.Locale;

public class SiteNameLookup {
	private static int getResourceId( String resourceName, Context context, Class<?> classObj )
	{
		int resId = -1;

		Field field;
  		try {
			field = classObj.getDeclaredField( resourceName );
			 resId = field.getInt( field );
		} catch (Exception e) {
		}
		return resId;
	}
	
	public static String getName(String siteName, Context ctx) {
		String name = null;
		// Example: "Main Station" becomes the field name main_station, which is looked up in
		// StringResources by reflection.
		String resourceName = siteName.toLowerCase(Locale.US).replaceAll(" ", "_");
		
		int idref = getResourceId(resourceName, ctx, StringResources.class);
		try {
			name = ctx.getString(idref);
			if(StringUtils.isAnyBlank(name) ) {
				name = siteName;
			}
		} catch (Throwable e) {
			// A missing field leaves the id at -1, getString then throws, and the original name is
			// used.
			name = siteName;
		}
	return name;
	}
}
