/*
 * Multi-page tutorial dialog built on a ViewPager, with seven radio buttons as its page indicator.
 * Each onResume binds the radios, works out the page count from the first-load and branding flags,
 * hides the surplus radios and attaches a fresh TutorialPagerAdapter. The adapter's page listener
 * reports page changes back through selectPage. The fragment also handles clicks from the radios,
 * the tablet skip button and the two buttons on the last page. Page count and current page persist
 * across resumes.
 */
package com.zaldalin.fac.help.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.help.TutorialActivity;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.settings.datasets.DatasetInstallActivity;
import com.zaldalin.fac.settings.datasets.views.BaseDatasetManagementFragment;
import com.zaldalin.fac.settings.datasets.views.DownloadAllDatasetManagementFragment;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.fac.utils.device.ScreenUtils;

import de.telekom.hotspotpro.R;

public class TutorialDialogFragment extends BaseDialogFragment implements View.OnClickListener {

	private ViewPager viewPager;
	private TutorialPagerAdapter pagerAdapter;
	private RadioGroup radioGroup;
	private RadioButton radio0;
	private RadioButton radio1;
	private RadioButton radio2;
	private RadioButton radio3;
	private RadioButton radio4;
	private RadioButton radio5;
	private RadioButton radio6;
	private View skipButton;
	/**
	 * Copied from SettingsManager in onCreateView. While it is true, tablets show the skip button
	 * on every page except the last.
	 */
	private boolean firstLoad = true;

	private int currentPage = 0; // zero based index

	private boolean comcastBranding = false;
	/**
	 * Set to true on a first-load run; the page listener clears it when the last page is reached.
	 */
	private boolean datasetsPending;
	private int pageCount = 0; // 1-based count


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.tutorial_dialog_layout, null);

		viewPager = (ViewPager) v.findViewById(R.id.pager);

		// Only tablets get a skip button wired here, so skipButton stays null on phones.
		// updateSkipVisibility repeats the same tablet check before touching it.
		if (ScreenUtils.isTablet(getActivity())) {
			skipButton = v.findViewById(R.id.skip);
			skipButton.setOnClickListener(this);
		}


		setFirstLoad(SettingsManager.getInstance(getActivity()).isFirstLoad());


		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();

		AnalyticsEvents.getInstance(getActivity().getApplicationContext()).trackScreen("Tutorial");
		bindRadioButtons();

		// The branding flag must be set before configureRadioButtons and setupPagerAdapter,
		// because both read it.
		setComcastBranding(BuildConfig.hasAlternateLogin());
		configureRadioButtons();

		updateSkipVisibility();

		setupPagerAdapter();
		setupPager();
	}

	private void updateSkipVisibility() {
		if (ScreenUtils.isTablet(getActivity())) {
			// Example: with 5 pages on a first load, skip shows on indices 0 to 3 and hides on
			// index 4. When it is not the first load, skip hides on every page.
			if (getCurrentPage() != getPageCount() - 1 && isFirstLoad()) {
				skipButton.setVisibility(View.VISIBLE);
			} else {
				skipButton.setVisibility(View.GONE);
			}
		} else {
			// Phones have no skip view, so the activity is asked to rebuild its options menu on
			// each page change instead.
			getActivity().supportInvalidateOptionsMenu();
		}
	}

	private void setupPagerAdapter() {
		pagerAdapter = new TutorialPagerAdapter(getChildFragmentManager(), this);
		pagerAdapter.setPageCount(getPageCount());
		pagerAdapter.setAtLastPage(isComcastBranding());
	}

	private void setupPager() {
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new TutorialPageListener(this, this));
		viewPager.setCurrentItem(getCurrentPage());
	}

	private void configureRadioButtons() {
		// The count is computed only while it is 0, so later resumes keep the stored value.
		// Worked: a first load without branding gives 5; a repeat visit with branding gives 4 + 2
		// = 6.
		if (getPageCount() == 0) {
			if (SettingsManager.getInstance(getActivity()).isFirstLoad()) {
				setPageCount(5);
				setDatasetsPending(true);
				// Makes the dialog non-cancelable until the page listener reaches the last page.
				setAtLastPage(false);
			} else {
				setPageCount(4);
			}

			if (isComcastBranding()) {
				setPageCount(getPageCount() + 2);
			}
		}

		// This leaves one visible radio per page. At 7 pages radio0 to radio6 stay visible; 6
		// hides radio6; an unbranded 5 hides radio5 and radio6; 4 also hides radio4.
		if (isComcastBranding()) {
			if (getPageCount() == 6) {
				radio6.setVisibility(View.GONE);
			}
		} else {
			radio5.setVisibility(View.GONE);
			radio6.setVisibility(View.GONE);
		}

		if (getPageCount() == 4) {
			radio4.setVisibility(View.GONE);
		}
	}


	private void bindRadioButtons() {
		radioGroup = (RadioGroup) getView().findViewById(R.id.radioGroup1);
		radio0 = (RadioButton) getView().findViewById(R.id.radio0);
		radio0.setOnClickListener(this);
		radio1 = (RadioButton) getView().findViewById(R.id.radio1);
		radio1.setOnClickListener(this);
		radio2 = (RadioButton) getView().findViewById(R.id.radio2);
		radio2.setOnClickListener(this);
		radio3 = (RadioButton) getView().findViewById(R.id.radio3);
		radio3.setOnClickListener(this);
		radio4 = (RadioButton) getView().findViewById(R.id.radio4);
		radio4.setOnClickListener(this);
		radio5 = (RadioButton) getView().findViewById(R.id.radio5);
		radio5.setOnClickListener(this);
		radio6 = (RadioButton) getView().findViewById(R.id.radio6);
		radio6.setOnClickListener(this);
	}

	private void openDatasetDownload() {
		// Phones hand over to a separate install activity and end the tutorial. Tablets stack the
		// dataset dialog over this one, and DatasetDownloadCallback then closes the tutorial.
		if (!ScreenUtils.isTablet(getActivity().getApplicationContext())) {
			// For phones: start installer activity, and end tutorial
			final Intent intent = new Intent(getActivity(), DatasetInstallActivity.class);
			startActivity(intent);
			((TutorialActivity) getActivity()).finishTutorial();
		} else {

			// For tablets: open datasets dialog from here
			final BaseDatasetManagementFragment fragment = new DownloadAllDatasetManagementFragment();
			fragment.show(getActivity().getSupportFragmentManager(), "thisIsDatasetDialog");
			fragment.setDismissListener(new DatasetDownloadCallback(this));
		}
	}

	/**
	 * Called by TutorialPageListener on each page change. It records the page, refreshes the skip
	 * control and checks the matching radio; a position above 6 checks no radio.
	 */
	public void selectPage(int position) {
		setCurrentPage(position);
		updateSkipVisibility();
		switch (position) {
			case 0:
				radioGroup.check(R.id.radio0);
				break;
			case 1:
				radioGroup.check(R.id.radio1);
				break;
			case 2:
				radioGroup.check(R.id.radio2);
				break;
			case 3:
				radioGroup.check(R.id.radio3);
				break;
			case 4:
				radioGroup.check(R.id.radio4);
				break;
			case 5:
				radioGroup.check(R.id.radio5);
				break;
			case 6:
				radioGroup.check(R.id.radio6);
				break;
		}
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setCurrentPage(int position) {
		currentPage = position;
	}

	/**
	 * The argument only decides whether the dialog can be cancelled. It is false on a first-load
	 * run and becomes true once the last page is selected.
	 */
	public void setAtLastPage(boolean isComcastBranding) {
		setCancelable(isComcastBranding);
	}

	public void setComcastBranding(boolean comcastBranding) {
		this.comcastBranding = comcastBranding;
	}

	public void setDatasetsPending(boolean datasetsPending) {
		this.datasetsPending = datasetsPending;
	}

	public void setFirstLoad(boolean firstLoad) {
		this.firstLoad = firstLoad;
	}

	public boolean isComcastBranding() {
		return comcastBranding;
	}

	public boolean isDatasetsPending() {
		return datasetsPending;
	}

	public int getPageCount() {
		return pageCount;
	}

	/**
	 * Passes the 1-based count as an index. ViewPager clamps an index past the end to the last
	 * item, so with 5 pages this lands on index 4.
	 */
	public void goToPageCount() {
		viewPager.setCurrentItem(getPageCount());
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public boolean isFirstLoad() {
		return firstLoad;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.radio0) {
			viewPager.setCurrentItem(0);
		}
		if (v.getId() == R.id.radio1) {
			viewPager.setCurrentItem(1);
		}
		if (v.getId() == R.id.radio2) {
			viewPager.setCurrentItem(2);
		}
		if (v.getId() == R.id.radio3) {
			viewPager.setCurrentItem(3);
		}
		if (v.getId() == R.id.radio4) {
			viewPager.setCurrentItem(4);
		}
		if (v.getId() == R.id.radio5) {
			viewPager.setCurrentItem(5);
		}
		if (v.getId() == R.id.radio6) {
			viewPager.setCurrentItem(6);
		}
		if (v.getId() == R.id.download_datasets_button) {
			openDatasetDownload();
		}
		if (v.getId() == R.id.continue_online_mode_button) {
			// On tablets the dialog is dismissed; on phones the hosting TutorialActivity finishes
			// the tutorial.
			if (isTablet()) {
				dismiss();
			} else {
				((TutorialActivity) getActivity()).finishTutorial();
			}
		}
		if (v.getId() == R.id.skip) {
			goToPageCount();
		}
	}
}
