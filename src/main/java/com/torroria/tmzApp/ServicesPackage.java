/*
 * Registers this package's native modules with React Native. createNativeModules returns one
 * ProfileServicesModule built from the given context, and no view managers are provided.
 */
package com.torroria.tmzApp;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServicesPackage implements ReactPackage {

    @Override public List<NativeModule> createNativeModules(
        ReactApplicationContext reactContext) {

        // A new mutable list is built on every call, so callers get their own module instance.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ProfileServicesModule(reactContext));

        return modules;
    }

    @Override public List<ViewManager> createViewManagers(
        ReactApplicationContext reactContext) {

        // The shared immutable empty list is returned, so callers cannot add view managers to it.
        return Collections.emptyList();
    }
}
