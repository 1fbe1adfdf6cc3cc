package com.valroto.sdk.ads.plugin;

import android.content.Context;
import android.view.View;

import com.valroto.sdk.ads.EventListener;

/**
 * The handle for a created ad view. The host forwards pause, resume and destroy to it and attaches
 * listeners.
 */
public interface AdServiceResult {
    /**
     * @return the view which will be added to the view hierarchy.
     */
    View getView();

    /**
     * Opens the debug menu.
     * @param context a context which can be used to open a new activity.
     */
    public void openDebugMenu(Context context);

    /**
     * There are two separate listeners: this one receives load and impression reporting events,
     * and setFoxAdListener takes a general EventListener.
     */
    public void setAdLoadedListener(AdLoadedListener listener);
    public void onDestroy();
    public void onResume();
    public void onPause();
    
    public void setFoxAdListener(EventListener listener);
}
