/*
 * Shows its view when the animation ends, then passes the end event on to the wrapped listener.
 */
package com.zaldalin.fac.utils.animation;

import android.view.View;
import android.view.animation.Animation;

class VisibleAfterAnimationListener extends ListenerHolder
{
	public VisibleAfterAnimationListener(View targetView, Animation.AnimationListener listener)
	{
		super(targetView, listener);
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		view.setVisibility(View.VISIBLE);
		if (listener!=null)
			listener.onAnimationEnd(animation);
	}
}
