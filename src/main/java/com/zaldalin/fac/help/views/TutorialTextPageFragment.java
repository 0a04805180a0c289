package com.zaldalin.fac.help.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalin.fac.BaseFragment;

import de.telekom.hotspotpro.R;

/**
 * Tutorial page that shows one text; each page names its text.
 */
class TutorialTextPageFragment extends BaseFragment {

	private final int textId;

	/**
	 * There is no no-argument constructor here. Each page subclass supplies one that fixes its
	 * text, because Android recreates fragments through such a constructor.
	 */
	TutorialTextPageFragment(int textId) {
		this.textId = textId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tutorial_page_fragment, container, false);
		((TextView) v.findViewById(R.id.tutorial_page_text)).setText(textId);
		return v;
	}
}
