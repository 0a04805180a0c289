/*
 * Page-change listener that passes each selected page to the tutorial dialog. When the final page
 * of the active sequence is selected, it also makes the dialog cancelable and clears
 * datasetsPending.
 */
package com.zaldalin.fac.help.views;

import com.zaldalin.fac.help.BaseTutorialPageListener;

class TutorialPageListener extends BaseTutorialPageListener {

	final TutorialDialogFragment dialog;

	TutorialPageListener(final TutorialDialogFragment tutorialFragmentDialogs, final TutorialDialogFragment dialog) {
		super(dialog);
		this.dialog = tutorialFragmentDialogs;
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {
	}

	@Override
	public void onPageSelected(int i) {
		getTutorialFragment().selectPage(i);

		if (getTutorialFragment().isComcastBranding()) {
			// The final index is 6 for the branded seven-page sequence and 4 for the other one.
			if (i == 6) {
				getTutorialFragment().setAtLastPage(true);
				getTutorialFragment().setDatasetsPending(false);
			}
		} else {
			if (i == 4) {
				getTutorialFragment().setAtLastPage(true);
				getTutorialFragment().setDatasetsPending(false);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}


}
