package com.zaldalin.fac.help.views;

import com.zaldalin.fac.sidemenu.ActionCallback;

/**
 * Dismisses the tutorial dialog once the tablet dataset download dialog reports completion.
 */
class DatasetDownloadCallback implements ActionCallback {

	final TutorialDialogFragment tutorialFragmentDialogs;

	DatasetDownloadCallback(final TutorialDialogFragment tutorialFragmentDialogs) {
		this.tutorialFragmentDialogs = tutorialFragmentDialogs;
	}

	@Override
	public void invoke() {
		tutorialFragmentDialogs.dismiss();
	}

}
