package com.zaldalin.fac.finder.details;

import android.content.Context;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

/**
 * Texts of a hotspot's marker on the details map: getTitle gives its title, getSnippet the line
 * below it.
 */
public interface MarkerInfoFactory {

	String getTitle(HSFHotspot hotspot);

	/**
	 * context and activity are used only for looking up display names.
	 */
	String getSnippet(HSFHotspot hotspot, Context context, BaseActivity activity);
}
