package com.zaldalin.fac.help.views;

import de.telekom.hotspotpro.R;

public class LCCFifthPageFragment extends TutorialTextPageFragment {

	/**
	 * The public no-argument constructor lets Android recreate this page after a restore.
	 */
	public LCCFifthPageFragment() {
		super(R.string.tutorial_text_lcc_page_5);
	}
}
