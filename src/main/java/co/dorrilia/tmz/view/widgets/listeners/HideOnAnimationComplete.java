/*
 * Hides a view when an animation ends: remove true sets GONE, which frees its layout space, and
 * false sets INVISIBLE, which keeps it.
 */
package co.dorrilia.tmz.view.widgets.listeners;

import android.view.View;
import android.view.animation.Animation;

public class HideOnAnimationComplete extends AnimationCompleteListener
{
	View _view;
	int  _visibilityState;

	public HideOnAnimationComplete (View view, boolean remove)
	{
		_view = view;
		_visibilityState = remove ? View.GONE : View.INVISIBLE;
	}

	public void onAnimationEnd (Animation animation)
	{
		_view.setVisibility(_visibilityState);
	}
}
