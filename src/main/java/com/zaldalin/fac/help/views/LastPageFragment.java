/*
 * Final tutorial page with a dataset-download button and an online-mode button. Both buttons
 * report clicks to the tutorial dialog given through setTutorialListener, which tells them apart
 * by view ID.
 */
package com.zaldalin.fac.help.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldalin.fac.BaseFragment;

import de.telekom.hotspotpro.R;

public class LastPageFragment extends BaseFragment {

	private TutorialDialogFragment tutorialListener;

	/**
	 * Call this before the page resumes, because onResume hands this reference to both buttons; a
	 * null here leaves them with no click handler.
	 */
	public void setTutorialListener(final TutorialDialogFragment tutorialDialogFragment) {
		this.tutorialListener = tutorialDialogFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tutorial_offline_datasets_fragment, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		getView().findViewById(R.id.download_datasets_button).setOnClickListener(tutorialListener);
		getView().findViewById(R.id.continue_online_mode_button).setOnClickListener(tutorialListener);
	}

}
