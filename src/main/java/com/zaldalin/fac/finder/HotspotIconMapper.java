package com.zaldalin.fac.finder;

import android.content.Context;

import de.telekom.hotspotpro.R;

/**
 * Maps a site type identifier to its icon, drawable "icon_site_type_<id>" (with "_selected" for
 * the selected look). Types without an icon of their own get the general one, icon_site_type_6.
 */
public class HotspotIconMapper {

	public static int getSiteTypeIcon(String typeId, boolean selected, Context context) {
		String name = "icon_site_type_" + typeId;
		int id = 0;
		if (selected)
			id = context.getResources().getIdentifier(name + "_selected", "drawable", context.getPackageName());
		// getIdentifier returns 0 when the drawable does not exist. For type "3" selected, the
		// order tried is icon_site_type_3_selected, then icon_site_type_3, then icon_site_type_6.
		if (id == 0)
			id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return (id != 0) ? id : R.drawable.icon_site_type_6;
	}
}
