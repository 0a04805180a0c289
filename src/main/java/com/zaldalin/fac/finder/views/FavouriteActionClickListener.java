/*
 * Dialog button listener that opens, through the favourites fragment, the hotspot it was built
 * with; whichButton is not read, so any button it is attached to opens that same hotspot.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

class FavouriteActionClickListener implements DialogInterface.OnClickListener {

	final FavouriteFragment fragment;
	final HSFHotspot hotspot;

	FavouriteActionClickListener(FavouriteFragment fragment, HSFHotspot hotspot) {
		this.fragment = fragment;
		this.hotspot = hotspot;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		fragment.openHotspot(hotspot);
	}
}
