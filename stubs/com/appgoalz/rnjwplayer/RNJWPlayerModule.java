package com.appgoalz.rnjwplayer;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Stand-in for react-native-jw-media-player's RNJWPlayerModule (the library is source only, on
 * npm): the native module base that the app's JWPlayerModule extends. The library's own React
 * methods are not rebuilt; the subclass gives the name and the methods.
 */
public abstract class RNJWPlayerModule extends ReactContextBaseJavaModule {

    public RNJWPlayerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
