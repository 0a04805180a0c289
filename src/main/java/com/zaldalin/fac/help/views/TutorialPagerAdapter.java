/*
 * Creates tutorial pages on demand for the ViewPager. getCount returns the count the dialog set,
 * and getItem maps each position to a new page fragment, with atLastPage choosing between two
 * sequences. The final page in each sequence gets the dialog as its click listener.
 */
package com.zaldalin.fac.help.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaldalin.fac.BaseFragment;

public class TutorialPagerAdapter extends FragmentPagerAdapter {

	/**
	 * True selects the seven-page sequence, which adds the two LCC pages before the last page.
	 */
	private boolean atLastPage;
	private TutorialDialogFragment tutorialDialog;
	private int pageCount;

	public TutorialPagerAdapter(FragmentManager fm, TutorialDialogFragment tutorialDialog) {
		super(fm);

		this.tutorialDialog = tutorialDialog;
	}

	@Override
	public Fragment getItem(int position) {

		BaseFragment fragment = null;

		// Positions outside the chosen sequence return null, so the page count must stay within
		// it: at most 7 here and at most 5 otherwise.
		if (isAtLastPage()) {

			switch (position) {
				case 0:
					fragment = new FirstPageFragment();
					break;
				case 1:
					fragment = new SecondPageFragment();
					break;
				case 2:
					fragment = new ThirdPageFragment();
					break;
				case 3:
					fragment = new FourthPageFragment();
					break;
				case 4:
					fragment = new LCCFifthPageFragment();
					break;
				case 5:
					fragment = new LCCSixthPageFragment();
					break;
				case 6:
					LastPageFragment lastPageFragment = new LastPageFragment();
					lastPageFragment.setTutorialListener(tutorialDialog);
					fragment = lastPageFragment;
					break;
			}

		} else {

			switch (position) {
				case 0:
					fragment = new FirstPageFragment();
					break;
				case 1:
					fragment = new SecondPageFragment();
					break;
				case 2:
					fragment = new ThirdPageFragment();
					break;
				case 3:
					fragment = new FourthPageFragment();
					break;
				case 4:
					LastPageFragment lastPageFragment = new LastPageFragment();
					lastPageFragment.setTutorialListener(tutorialDialog);
					fragment = lastPageFragment;
					break;
			}

		}
		return fragment;
	}

	public void setAtLastPage(boolean atLastPage) {
		this.atLastPage = atLastPage;
	}

	@Override
	public int getCount() {
		return getPageCount();
	}

	public boolean isAtLastPage() {
		return atLastPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
