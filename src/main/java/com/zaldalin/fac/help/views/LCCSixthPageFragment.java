package com.zaldalin.fac.help.views;

import de.telekom.hotspotpro.R;

public class LCCSixthPageFragment extends TutorialTextPageFragment {

	/**
	 * The public no-argument constructor lets Android recreate this page after a restore.
	 */
	public LCCSixthPageFragment() {
		super(R.string.tutorial_text_page_6_lcc);
	}
}
