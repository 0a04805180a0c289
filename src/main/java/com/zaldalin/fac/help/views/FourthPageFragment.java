package com.zaldalin.fac.help.views;

import de.telekom.hotspotpro.R;

public class FourthPageFragment extends TutorialTextPageFragment {

	/**
	 * The public no-argument constructor lets Android recreate this page after a restore.
	 */
	public FourthPageFragment() {
		super(R.string.tutorial_fourth_page_text);
	}
}
