package com.torroria.tmzApp;

import O8.g_2;
import O8.h_2;
import O8.l_2;

import R7.a_2;
import R7.b_2;
import R7.c_2;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

@SuppressWarnings("unused") public class DeviceManagerModule extends ReactContextBaseJavaModule {

    // ========== Constants ==========

    private static final String TAG = "DeviceManager";

    // ========== Instance ==========

    private b_2 appSetClient;

    // ========== Initialization ==========

    public DeviceManagerModule(ReactApplicationContext context) {
        super(context);
        // Created once per module and reused by every getAppSetId call.
        appSetClient = a_2.a(context);
    }

    @Override public String getName() {
        return TAG;
    }

    // ========== API ==========

    @ReactMethod public void getAppSetId(final Promise promise) {
        l_2<c_2> task = appSetClient.h();

        // Success resolves with appSetInfo.a() and failure resolves null, so this method never
        // rejects its promise.
        task.f(new h_2<c_2>() {

            @Override public void onSuccess(c_2 appSetInfo) {
                promise.resolve(appSetInfo.a());
            }
        });

        task.d(new g_2() {

            @Override public void onFailure(@NonNull Exception error) {
                promise.resolve(null);
            }
        });
    }

    /**
     * Does nothing when no activity is attached. There is no promise, so the caller gets no result
     * either way.
     */
    @ReactMethod public void setToPortrait() {
        Activity activity = getCurrentActivity();

        if (activity == null) {
            return;
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
