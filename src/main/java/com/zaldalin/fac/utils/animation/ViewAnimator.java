/*
 * Plays the buzz_view animation resource on a view with a duration and interpolator chosen by the
 * caller, then makes the view visible when it ends and passes the end event to the caller's
 * listener.
 */
package com.zaldalin.fac.utils.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import de.telekom.hotspotpro.R;

public class ViewAnimator
{
	static final String TAG = AnimationUtils.class.getSimpleName();


	public static void buzzView(View targetView, int duration, Animation.AnimationListener listener, Interpolator interpolator)
	{
		Animation animation = AnimationUtils.loadAnimation(targetView.getContext(), R.anim.buzz_view);
		// The duration and interpolator given here replace whatever the resource defines.
		animation.setDuration(duration);
		animation.setInterpolator(interpolator);
		animation.setAnimationListener(new VisibleAfterAnimationListener(targetView, listener));
		targetView.startAnimation(animation);
	}
}
