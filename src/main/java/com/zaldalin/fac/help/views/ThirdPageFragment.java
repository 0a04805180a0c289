package com.zaldalin.fac.help.views;

import de.telekom.hotspotpro.R;

public class ThirdPageFragment extends TutorialTextPageFragment {

	/**
	 * The public no-argument constructor lets Android recreate this page after a restore.
	 */
	public ThirdPageFragment() {
		super(R.string.tutorial_third_page_text);
	}
}
