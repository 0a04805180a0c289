package com.zaldalin.fac.finder.details;

import android.content.Context;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.sites.SiteTypeNames;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

/**
 * Marker texts for the details map, as the main map shows a single hotspot: the name as title and
 * the site type name as snippet.
 */
public class DetailsRowFactory implements MarkerInfoFactory {

	private static DetailsRowFactory instance = null;

	/**
	 * Created on first use. The factory holds no state, so one instance serves every marker.
	 */
	public static DetailsRowFactory getInstance() {
		if (instance == null) {
			instance = new DetailsRowFactory();
		}
		return instance;
	}

	@Override
	public String getTitle(HSFHotspot hotspot) {
		return hotspot.getName();
	}

	@Override
	public String getSnippet(HSFHotspot hotspot, Context context, BaseActivity activity) {
		// The snippet is the site type name, the same text the refine list shows for that type.
		return SiteTypeNames.getTypeName(hotspot.getTypeUID(), context, activity);
	}
}
