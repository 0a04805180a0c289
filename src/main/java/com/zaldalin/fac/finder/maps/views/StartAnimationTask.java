/*
 * Starts the given Animation on the fragment's maskView when run, so a caller can post it;
 * maskView must exist by then.
 */
package com.zaldalin.fac.finder.maps.views;

import android.view.animation.Animation;

class StartAnimationTask implements Runnable {

	final GoogleMapFragment fragment;
	final Animation animation;

	StartAnimationTask(GoogleMapFragment fragment, Animation animation) {
		this.fragment = fragment;
		this.animation = animation;
	}

	@Override
	public void run() {
		fragment.maskView.startAnimation(animation);
	}
}
