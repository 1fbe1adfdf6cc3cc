package com.reactnativemmkv;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Stand-in for react-native-mmkv's native module (served as source only, on npm, with a native
 * key-value store for Android devices). The store itself is reached from JavaScript through JSI,
 * which the JVM does not have; this only registers the module under its name.
 */
public class MmkvModule extends ReactContextBaseJavaModule {

    public MmkvModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "MMKVNative";
    }
}
