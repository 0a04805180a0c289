package com.zaldalin.fac.help.views;

import de.telekom.hotspotpro.R;

public class SecondPageFragment extends TutorialTextPageFragment {

	/**
	 * The public no-argument constructor lets Android recreate this page after a restore.
	 */
	public SecondPageFragment() {
		super(R.string.tutorial_second_page_text);
	}
}
