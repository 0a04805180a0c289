/*
 * Fades the map mask: alpha is one minus the interpolated time, so 0.25 gives 0.75, and the final
 * frame hides the mask with GONE.
 */
package com.zaldalin.fac.finder.details.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class MaskFadeAnimation extends Animation {
	final DetailsFragment fragment;
	
	MaskFadeAnimation(DetailsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {        	
		if (interpolatedTime != 1.0f) {
			float alpha = 1.0f - interpolatedTime;
			fragment.googleMapMask.setAlpha(alpha);
		}
		else
		{
			fragment.googleMapMask.setVisibility(View.GONE);
		}
	}
	

}
