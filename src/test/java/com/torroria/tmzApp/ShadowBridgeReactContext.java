package com.torroria.tmzApp;

import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: a bridge context reaches native modules and JavaScript through the ReactHost
 * that built it, as it does through its React instance (native code that the JVM cannot load).
 */
@Implements(BridgeReactContext.class)
public class ShadowBridgeReactContext {

    ReactHost host;

    @Implementation
    protected <T extends NativeModule> T getNativeModule(Class<T> type) {
        return host.nativeModule(type);
    }

    @Implementation
    protected <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        return host.javaScriptModule(type);
    }
}
