/*
 * Menu callback that closes the given tutorial dialog when invoked. The tutorial sets it as the
 * dismiss listener of the tablet dataset dialog.
 */
package com.zaldalin.fac.help.views;

import com.zaldalin.fac.sidemenu.MenuCallback;

class DatasetDownloadCallback implements MenuCallback {

	final TutorialDialogFragment tutorialFragmentDialogs;

	DatasetDownloadCallback(final TutorialDialogFragment tutorialFragmentDialogs) {
		this.tutorialFragmentDialogs = tutorialFragmentDialogs;
	}

	@Override
	public void invoke() {
		tutorialFragmentDialogs.dismiss();
	}

}
