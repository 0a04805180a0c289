package com.zaldalin.fac.utils.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * Base class to create an AnimationListener that wraps over another AnimationListener and can customize the callback
 * methods of it. 
 *
 * use the {@link #ListenerHolder(View, Animation.AnimationListener)} constructor to set the view reference and the
 * wrapped listener; a null listener is replaced by an empty one
 */
public class ListenerHolder extends EmptyAnimationListener
{
	/**
	 * View the wrapped callbacks act on; subclasses read it directly.
	 */
	View view;
	/**
	 * Never null once constructed, so subclasses can forward calls without a null check.
	 */
	Animation.AnimationListener listener;

	public ListenerHolder(View view, Animation.AnimationListener listener)
	{
		this.view = view;
		this.listener = listener == null ? new EmptyAnimationListener() : listener;
	}
}
