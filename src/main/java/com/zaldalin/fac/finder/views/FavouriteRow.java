/*
 * One favourites list entry: as FavouriteRowBuilder builds them, a HOTSPOT row carries a hotspot
 * and count 0, and an ADDITIONAL row carries null and the number of extra hotspots.
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

public class FavouriteRow {

	final FavouriteFragment fragment;

	public FavouriteRow(FavouriteFragment fragment, FavouriteRowType type, HSFHotspot hotspot, int count) {
		this.fragment = fragment;
		this.type = type;
		this.hotspot = hotspot;
		this.count = count;
	}

	FavouriteRowType type;
	HSFHotspot hotspot;
	int count;
}
