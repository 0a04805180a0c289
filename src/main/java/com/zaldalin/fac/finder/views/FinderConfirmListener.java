/*
 * Dialog button listener that sets the finder fragment's endOfLifeShown flag on any button press.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

class FinderConfirmListener implements DialogInterface.OnClickListener {

	final FinderFragment fragment;

	FinderConfirmListener(FinderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		fragment.endOfLifeShown = true;
	}
}
