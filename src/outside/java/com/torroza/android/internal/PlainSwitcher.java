/*
 * Keeps at most one ad view as its child and swaps it in place with no animation, telling the
 * parent on each change and passing visibility down to the child.
 */
package com.torroza.android.internal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.torroza.android.TorrozaAdView;

/**
 * The PlainSwitcher simply adds and removes child views from a FrameLayout.
 */
public class PlainSwitcher extends FrameLayout implements TorrozaAdSwitcher {

    private View current;

    public PlainSwitcher(Context context) {
        super(context);
    }

    /**
     * Requires the switcher to sit directly inside a TorrozaAdView, because the parent is cast to
     * that type after each swap.
     */
    @Override
    public void addAdView(View child) {
        // Re-adding the view already shown returns before onDisplay, so the parent hears only of
        // real changes; a null child clears the slot and still notifies.
        if (current == child) {
            return;
        }
        if (current != null) {
        	removeView(current);
        }
        current = child;
        if (current != null) {
        	addView(current);
        }
        ((TorrozaAdView)getParent()).onDisplay();
    }
    
    @Override
    public View removeAdView() {
    	if (current != null) {
    		removeView(current);
    	}
    	View c = current;
    	current = null;
    	return c;
    }
    
    @Override
    public void setVisibility(int visibility) {
    	super.setVisibility(visibility);
		if (current != null) {
			// Only INVISIBLE is remapped; VISIBLE and GONE reach the child unchanged.
			if (visibility == View.INVISIBLE) {
				// the child is hidden as GONE instead of INVISIBLE
				current.setVisibility(View.GONE);
			} else {
				current.setVisibility(visibility);
			}
		}
    }
    
    @Override
    public View getCurrentView() {
    	return current;
    }
    
    @Override
    public boolean animated() {
        return false;
    }
    
	@Override
	public void setAnimationType(String animationType) {
		// not supported in plain switcher
	}
}
