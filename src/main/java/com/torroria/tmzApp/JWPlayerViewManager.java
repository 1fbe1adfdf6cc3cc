package com.torroria.tmzApp;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

/**
 * Creates JWPlayerView for JavaScript's JWPlayerView component, gives it the playlist prop, and
 * exports the view's events under the names JavaScript registers them with.
 */
public class JWPlayerViewManager extends SimpleViewManager<JWPlayerView> {
    private final ReactApplicationContext mReactContext;

    public JWPlayerViewManager(ReactApplicationContext reactContext) {
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "JWPlayerView";
    }

    @Override
    protected JWPlayerView createViewInstance(ThemedReactContext context) {
        return new JWPlayerView(context, mReactContext);
    }

    @ReactProp(name = "playlist")
    public void setPlaylist(JWPlayerView view, ReadableArray playlist) {
        view.setPlaylist(playlist);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
            "topOnPlayerReady", MapBuilder.of("registrationName", "onPlayerReady"),
            "topFirstFrame", MapBuilder.of("registrationName", "onFirstFrame"),
            "topBeforeNextPlaylistItem", MapBuilder.of("registrationName", "onBeforeNextPlaylistItem"));
    }
}
