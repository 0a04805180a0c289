package com.zaldalin.fac.finder.details;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.details.views.DetailsFragment;

/**
 * The details presenter DetailsPresenterFactory picks for this provider; the rows are the base ones.
 */
public class BhnDetailsPresenter extends DetailsPresenter {

	/**
	 * Overrides nothing, so getRows gives exactly the base rows.
	 */
	public BhnDetailsPresenter(BaseActivity activity, DetailsFragment fragment) {
		super(activity, fragment);
	}
}
