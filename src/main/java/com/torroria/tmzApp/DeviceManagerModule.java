/*
 * Offers JavaScript two device helpers. getAppSetId reads the App Set ID through a client created
 * once in the constructor. setToPortrait locks the current activity to portrait orientation. The
 * getAppSetId promise is settled only by the task listeners, never directly by the method.
 */
package com.torroria.tmzApp;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.annotation.NonNull;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

@SuppressWarnings("unused") public class DeviceManagerModule extends ReactContextBaseJavaModule {

    // ========== Constants ==========

    private static final String TAG = "DeviceManager";

    // ========== Instance ==========

    private AppSetIdClient appSetClient;

    // ========== Initialization ==========

    public DeviceManagerModule(ReactApplicationContext context) {
        super(context);
        // One client serves every getAppSetId call made during the module's life.
        appSetClient = AppSet.getClient(context);
    }

    @Override public String getName() {
        return TAG;
    }

    // ========== API ==========

    @ReactMethod public void getAppSetId(final Promise promise) {
        // The task completes asynchronously; Play services tasks still invoke listeners that are
        // attached after they have already completed.
        Task<AppSetIdInfo> task = appSetClient.getAppSetIdInfo();

        // Success resolves with appSetInfo.getId() and failure resolves null, so this method never
        // rejects its promise.
        task.addOnSuccessListener(new OnSuccessListener<AppSetIdInfo>() {

            @Override public void onSuccess(AppSetIdInfo appSetInfo) {
                promise.resolve(appSetInfo.getId());
            }
        });

        task.addOnFailureListener(new OnFailureListener() {

            @Override public void onFailure(@NonNull Exception error) {
                promise.resolve(null);
            }
        });
    }

    @ReactMethod public void setToPortrait() {
        // With no current activity the call does nothing and reports nothing back.
        Activity activity = getCurrentActivity();

        if (activity == null) {
            return;
        }

        // The requested orientation stays in force on this activity until something changes it.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
