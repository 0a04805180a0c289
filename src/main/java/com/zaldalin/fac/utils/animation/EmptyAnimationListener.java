package com.zaldalin.fac.utils.animation;

import android.view.animation.Animation;

/**
 * Animation listener that ignores every callback; subclasses override the ones they need.
 */
public class EmptyAnimationListener implements Animation.AnimationListener
{
	/**
	 * Not abstract, so it can also be used as is to ignore every event.
	 */
	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
