/*
 * Dialog button listener that removes from favourites the hotspot captured at construction;
 * whichButton is not read, so any button it is attached to removes that same hotspot.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

class FavouriteRemoveClickListener implements DialogInterface.OnClickListener {

	final FavouriteFragment fragment;
	final HSFHotspot hotspot;

	FavouriteRemoveClickListener(FavouriteFragment fragment, HSFHotspot hotspot) {
		this.fragment = fragment;
		this.hotspot = hotspot;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		fragment.removeFavourite(hotspot);
	}
}
