/*
 * Separates rows that hold a hotspot from the single trailing row that counts extra favourites.
 */
package com.zaldalin.fac.finder.views;

public enum FavouriteRowType {
	HOTSPOT,
	ADDITIONAL
}
