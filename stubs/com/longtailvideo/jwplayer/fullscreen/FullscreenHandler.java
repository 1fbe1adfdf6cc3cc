package com.longtailvideo.jwplayer.fullscreen;

import android.view.ViewGroup;

/**
 * Stand-in for the JW Player SDK's FullscreenHandler (not served): the app's part of going
 * fullscreen and back, which the player asks for when its fullscreen state changes.
 */
public interface FullscreenHandler {
    void onFullscreenRequested();

    void onFullscreenExitRequested();

    void onDestroy();

    void onAllowRotationChanged(boolean allowRotation);

    void setUseFullscreenLayoutFlags(boolean useFullScreenLayoutFlags);

    void updateLayoutParams(ViewGroup.LayoutParams params);
}
