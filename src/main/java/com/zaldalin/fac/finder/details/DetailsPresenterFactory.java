/*
 * Picks the details presenter for the provider this build targets: two providers get their own
 * presenter subclasses, and every other build gets the base DetailsPresenter.
 */
package com.zaldalin.fac.finder.details;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.finder.details.views.DetailsFragment;

public class DetailsPresenterFactory {
	public static DetailsPresenter createPresenter(BaseActivity activity, DetailsFragment fragment) {
		final DetailsPresenter result;
		switch (BuildConfig.getProvider()) {
			case COMCAST:
				result = new ComcastDetailsPresenter(activity, fragment);
				break;
            case BHN:
                result = new BhnDetailsPresenter(activity,fragment);
                break;
			default:
				result = new DetailsPresenter(activity, fragment);
		}
		return result;
	}
}
