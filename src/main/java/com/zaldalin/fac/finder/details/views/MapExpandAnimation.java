package com.zaldalin.fac.finder.details.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Animates the view height from startHeight up by heightDelta and then sets endHeight exactly,
 * focusing the hotspot once the size is final.
 */
class MapExpandAnimation extends Animation {

	final DetailsFragment fragment;
	final View expandingView;
	final int heightDelta;
	final int startHeight;
	final int endHeight;

	MapExpandAnimation(DetailsFragment fragment, View expandingView, int heightDelta, int startHeight, int endHeight) {
		this.fragment = fragment;
		this.expandingView = expandingView;
		this.heightDelta = heightDelta;
		this.startHeight = startHeight;
		this.endHeight = endHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expandingView.getLayoutParams();
		if (interpolatedTime != 1.0f) {
			lp.height = startHeight + ((int) (heightDelta * interpolatedTime));
			expandingView.setLayoutParams(lp);
		} else {
			lp.height = endHeight;
			expandingView.setLayoutParams(lp);
			fragment.focusHotspot(fragment.hotspot);
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
