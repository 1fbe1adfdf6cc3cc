// Stand-in for Kaltura PlayKit's Player interface (Kaltura PlayKit is not served); PlayKitManager
// makes the stand-in player.
package com.kaltura.playkit;

import android.view.View;

import com.kaltura.playkit.plugins.ads.AdController;

public interface Player {

    interface Settings {
        Settings setAllowCrossProtocolRedirect(boolean allow);
    }

    Settings getSettings();

    View getView();

    void prepare(PKMediaConfig mediaConfig);

    void play();

    void pause();

    void replay();

    /** Milliseconds. */
    void seekTo(long position);

    /** Milliseconds. */
    long getCurrentPosition();

    void destroy();

    void onApplicationPaused();

    void onApplicationResumed();

    void updatePluginConfig(String pluginName, Object config);

    AdController getAdController();

    void addEventListener(PKEvent.Listener listener, Enum... events);

    void addStateChangeListener(PKEvent.Listener listener);
}
