/*
 * Lets a subclass implement only onAnimationEnd; the start and repeat callbacks do nothing.
 */
package co.dorrilia.tmz.view.widgets.listeners;

import android.view.animation.Animation;

public abstract class AnimationCompleteListener implements Animation.AnimationListener
{
	public void onAnimationRepeat (Animation animation)
	{
	}

	public void onAnimationStart (Animation animation)
	{
	}

	public abstract void onAnimationEnd (Animation animation);
}
