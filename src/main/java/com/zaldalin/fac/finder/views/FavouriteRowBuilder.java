/*
 * Converts loaded favourite hotspots into adapter rows: one HOTSPOT row per hotspot in input
 * order, then one ADDITIONAL row when extras remain. hotspots must not be null.
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import java.util.ArrayList;

public class FavouriteRowBuilder {

	final FavouriteFragment fragment;

	public FavouriteRowBuilder(FavouriteFragment fragment) {
		this.fragment = fragment;
	}

	public ArrayList<FavouriteRow> buildRows(ArrayList<HSFHotspot> hotspots, int additionalHotspots) {
		ArrayList<FavouriteRow> rows = new ArrayList<FavouriteRow>();
		for (HSFHotspot h : hotspots) {
			rows.add(new FavouriteRow(fragment, FavouriteRowType.HOTSPOT, h, 0));
		}

		// Example: 3 hotspots with additionalHotspots 2 give 4 rows, the last carrying count 2;
		// with a count of 0 or less, no extra row is added.
		if (additionalHotspots > 0) {
			rows.add(new FavouriteRow(fragment, FavouriteRowType.ADDITIONAL, null, additionalHotspots));
		}

		return rows;
	}
}
