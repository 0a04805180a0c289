/*
 * Dialog button listener that does nothing when pressed; onClick never reads the fragment it
 * stores.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

	final FavouriteFragment fragment;

	NoOpClickListener(FavouriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// nothing to do
	}
}
