package com.zaldalin.fac.finder.maps.views;

import android.view.View;
import android.view.animation.Animation;

import de.telekom.hotspotpro.R;

/**
 * Makes the max zoom toast visible as its fade-in starts, so hideMaxZoomToast sees VISIBLE and
 * can fade it out again.
 */
class ToastShowAnimationListener implements Animation.AnimationListener {

	final GoogleMapFragment fragment;

	ToastShowAnimationListener(GoogleMapFragment inFragment) {
		fragment = inFragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Visibility is set at the start rather than the end so the fade-in can be seen. The other
		// two callbacks need nothing.
		fragment.getView().findViewById(R.id.max_zoom_toast)
				.setVisibility(View.VISIBLE);
	}
}
