/*
 * Fade-out listener that hideMaxZoomToast attaches to the max-zoom toast.
 */
package com.zaldalin.fac.finder.maps.views;

import android.view.View;
import android.view.animation.Animation;

import de.telekom.hotspotpro.R;

class ToastHideAnimationListener implements Animation.AnimationListener {

	final GoogleMapFragment fragment;

	ToastHideAnimationListener(GoogleMapFragment inFragment) {
		fragment = inFragment;
	}

	/**
	 * View animations do not change visibility, so the toast is set INVISIBLE here.
	 * showMaxZoomToast fades in only from INVISIBLE, so this reset lets the toast appear again.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

		fragment.getView().findViewById(R.id.max_zoom_toast)
				.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
