/*
 * Lets the pager swipe between pages only in portrait orientation, and only when the host activity
 * is not an ArticleViewActivity in VR full-screen. Both touch overrides apply the same check, so
 * the pager never intercepts a gesture it would then refuse to handle.
 */
package co.dorrilia.tmz.view.widgets;

import android.content.Context;
import android.content.res.Configuration;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import co.dorrilia.tmz.view.articles.ArticleViewActivity;

public class TMZViewPager extends ViewPager {

	public TMZViewPager(Context context){
		super(context);
	}
	
	public TMZViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	 @Override
	 public boolean onInterceptTouchEvent(MotionEvent event) {
		// The context is an ArticleViewActivity only when the pager sits directly in that
		// activity; in any other host the VR check is skipped.
		ArticleViewActivity caller = null;
		if(getContext() instanceof ArticleViewActivity) {
			caller = (ArticleViewActivity)getContext();
		}
		
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if(caller != null && caller.isVRFullScreen()) {
				return false;
			}
			return super.onInterceptTouchEvent(event);
		} else {
			// Returning false in landscape leaves the gesture to child views, so pages cannot be
			// swiped.
			return false;
		}
	}
	 
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
		ArticleViewActivity caller = null;
		if(getContext() instanceof ArticleViewActivity) {
			caller = (ArticleViewActivity)getContext();
		}
		
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if(caller != null && caller.isVRFullScreen()) {
				return false;
			}
			// Only this branch lets ViewPager consume the event and run its paging.
			return super.onTouchEvent(event);
		} else {
			return false;
		}
	}
	
	
}
