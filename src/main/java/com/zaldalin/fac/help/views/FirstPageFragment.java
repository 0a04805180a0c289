package com.zaldalin.fac.help.views;

import de.telekom.hotspotpro.R;

public class FirstPageFragment extends TutorialTextPageFragment {

	/**
	 * The public no-argument constructor lets Android recreate this page after a restore.
	 */
	public FirstPageFragment() {
		super(R.string.tutorial_first_page_text);
	}
}
