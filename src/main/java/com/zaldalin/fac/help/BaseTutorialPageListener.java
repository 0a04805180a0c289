package com.zaldalin.fac.help;

import android.support.v4.view.ViewPager;

import com.zaldalin.fac.help.views.TutorialDialogFragment;

/**
 * Page listener for the tutorial pager that keeps the tutorial fragment it reports to.
 */
public abstract class BaseTutorialPageListener implements ViewPager.OnPageChangeListener {

	/**
	 * Set once in the constructor. Subclasses reach it only through getTutorialFragment and get
	 * whatever was passed in.
	 */
	private final TutorialDialogFragment tutorialFragment;

	public BaseTutorialPageListener(TutorialDialogFragment tutorialFragment) {
		this.tutorialFragment = tutorialFragment;
	}

	public TutorialDialogFragment getTutorialFragment() {
		return tutorialFragment;
	}
}
