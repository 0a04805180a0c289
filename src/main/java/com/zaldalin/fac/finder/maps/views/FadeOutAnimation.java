/*
 * Fades maskView out by driving its alpha from the animation's progress, then hides it at the end.
 */
package com.zaldalin.fac.finder.maps.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class FadeOutAnimation extends Animation {

	final GoogleMapFragment fragment;

	FadeOutAnimation(GoogleMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {

		// Alpha is 1 minus progress, so 0.25 gives 0.75. At exactly 1 the view is set GONE instead
		// of alpha 0.
		if (interpolatedTime != 1)
			fragment.maskView.setAlpha(1 - interpolatedTime);
		else
			fragment.maskView.setVisibility(View.GONE);
	}
}
