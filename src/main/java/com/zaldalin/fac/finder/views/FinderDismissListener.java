/*
 * Runs when a dialog is cancelled and clears the fragment's offlineError flag, which lets
 * FinderModeSwitchRunnable refresh the tablet map again.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

class FinderDismissListener implements DialogInterface.OnCancelListener {

	final FinderFragment fragment;

	FinderDismissListener(FinderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		fragment.offlineError = false;
	}
}
