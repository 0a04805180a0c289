/*
 * Shrinks a view's height frame by frame for the map collapse, then refocuses the fragment's map
 * on the hotspot once the final size is set.
 */
package com.zaldalin.fac.finder.details.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

class DetailsHeightAnimation extends Animation {

	final DetailsFragment fragment;
	final int heightDelta;
	final int startHeight;		
	final int endHeight;
	final View expandingView;
	final HSFHotspot hotspot;
	
	DetailsHeightAnimation(DetailsFragment fragment, View expandingView, int startHeight, int heightDelta, int endHeight, HSFHotspot hotspot) {
		this.fragment = fragment;
		this.expandingView = expandingView;
		this.startHeight = startHeight;
		this.heightDelta = heightDelta;
		this.endHeight = endHeight;
		this.hotspot = hotspot;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expandingView.getLayoutParams();
		// The height falls linearly from startHeight by heightDelta times the interpolated time,
		// so start 950 and delta 650 give 625 at 0.5. The last frame sets endHeight exactly,
		// avoiding truncation.
		if (interpolatedTime != 1.0f) {
			lp.height = startHeight - ((int)(heightDelta * interpolatedTime));
			expandingView.setLayoutParams(lp);
		}
		else
		{     			
			lp.height = endHeight;
			expandingView.setLayoutParams(lp);
			fragment.focusHotspot(hotspot);
		}
	}
	
	/**
	 * Tells the animation system that the view's bounds change while it runs.
	 */
	@Override
	public boolean willChangeBounds() {
		return true;
	}

}
