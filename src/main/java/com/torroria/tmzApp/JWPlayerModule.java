/*
 * Exposes JW Player controls to React Native JavaScript as a bridge module named JWPlayerModule,
 * extending the library module. Most methods queue a UI block through UIManagerModule, so the
 * player view is looked up by its React tag on the UI thread before the underlying player is read
 * or changed. Results go back through a Promise where one is given. Any exception goes to
 * Utils.recordAndLogException, whose callback either rejects the promise or logs a React Native
 * error.
 */
package com.torroria.tmzApp;

import com.appgoalz.rnjwplayer.RNJWPlayerModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.util.RNLog;

import org.json.JSONObject;

public class JWPlayerModule extends RNJWPlayerModule {
    private static final String TAG = "JWPlayerModule";
    /**
     * Kept so that UI block scheduling, license setup and error logging can all reach the React
     * context.
     */
    private final ReactApplicationContext mReactContext;

    public JWPlayerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    /**
     * Resolves false instead of failing when the view has no player yet. If the tag resolves to
     * something that is not a JWPlayerView, the cast throws and the promise is rejected.
     */
    @ReactMethod
    public void getFullscreen(final int viewId, final Promise promise) {
        mReactContext.getNativeModule(UIManagerModule.class)
            .addUIBlock(nativeViewHierarchyManager -> {
                final JWPlayerView view;
                try {
                    view = (JWPlayerView) nativeViewHierarchyManager.resolveView(viewId);
                    final com.longtailvideo.jwplayer.JWPlayerView player = view.mPlayer;

                    if (player == null) {
                        promise.resolve(false);
                        return;
                    }
                    boolean isFullScreen = player.getFullscreen();
                    promise.resolve(isFullScreen);
                } catch (Exception unexpectedException) {
                    Utils.recordAndLogException(unexpectedException, ((code, message) -> promise.reject(code, message, unexpectedException)));
                }
            });
    }

    /**
     * Takes no promise: a missing player makes the call do nothing, and errors are only logged.
     */
    @ReactMethod
    public void pauseAd(final int viewId, final boolean shouldPause) {
        mReactContext.getNativeModule(UIManagerModule.class)
            .addUIBlock(nativeViewHierarchyManager -> {
                final JWPlayerView view;
                try {
                    view = (JWPlayerView) nativeViewHierarchyManager.resolveView(viewId);
                    final com.longtailvideo.jwplayer.JWPlayerView player = view.mPlayer;

                    if (player == null) {
                        return;
                    }
                    player.pauseAd(shouldPause);
                } catch (Exception unexpectedException) {
                    Utils.recordAndLogException(unexpectedException, ((code, message) -> RNLog.e(mReactContext, "pauseAd error: " + message)));
                }
            });
    }

    @ReactMethod
    public void getPlaylistInfo(final int viewId, final Promise promise) {
        mReactContext.getNativeModule(UIManagerModule.class)
            .addUIBlock(nativeViewHierarchyManager -> {
                final JWPlayerView view;
                try {
                    view = (JWPlayerView) nativeViewHierarchyManager.resolveView(viewId);
                    // A null mPlayer throws here and reaches the catch, which rejects the promise.
                    final Integer index = view.mPlayer.getPlaylistIndex();
                    final Integer length = view.mPlayer.getPlaylist().size();
                    final JSONObject object = new JSONObject();
                    object.put("index", index);
                    object.put("length", length);

                    // Resolves a JSON string rather than a map, for example {"index":2,"length":5}
                    // when the index is 2 and the playlist holds five items.
                    promise.resolve(object.toString());
                } catch (Exception unexpectedException) {
                    Utils.recordAndLogException(unexpectedException, ((code, message) -> promise.reject(code, message, unexpectedException)));
                }
            });
    }

	@ReactMethod
	public void resolve(final int id, final ReadableMap uri) {
	    mReactContext.getNativeModule(UIManagerModule.class).addUIBlock(view -> {
            try {
                // Despite its name, the lambda parameter is the view hierarchy manager, and the
                // resolved view handles the uri map itself.
                final JWPlayerView player = (JWPlayerView) view.resolveView(id);
                player.resolve(uri);
            } catch (Exception unexpectedException) {
                Utils.recordAndLogException(unexpectedException, ((code, message) -> RNLog.e(mReactContext, "resolve error: " + message)));
            }
        });
	}

	@ReactMethod
	public void setJWPlayerKey(final String key, final Promise promise) {
		// Runs directly on the calling thread with no UI block, and resolves with the same key it
		// was given.
		try {
            com.longtailvideo.jwplayer.JWPlayerView.setLicenseKey(mReactContext, key);
            promise.resolve(key);
        } catch (Exception unexpectedException) {
	        Utils.recordAndLogException(unexpectedException, ((code, message) -> promise.reject(code, message, unexpectedException)));
	    }
    }

	@Override
	public String getName() {
		return TAG;
	}
}
