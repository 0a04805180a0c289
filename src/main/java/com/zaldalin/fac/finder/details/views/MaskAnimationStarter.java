/*
 * Starts the given fade on the fragment's map mask when fadeOutMask's delayed Handler post fires.
 */
package com.zaldalin.fac.finder.details.views;

import android.view.animation.Animation;

class MaskAnimationStarter implements Runnable {
	final DetailsFragment fragment;
	final Animation animation;
	
	MaskAnimationStarter(DetailsFragment fragment, Animation animation) {
		this.fragment = fragment;
		this.animation = animation;
	}
	
	@Override
	public void run() {
		fragment.googleMapMask.startAnimation(animation);
	}
}
