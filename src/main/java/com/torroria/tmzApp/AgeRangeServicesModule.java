/*
 * Exposes one promise-based React Native method that builds an AgeRangeManager from the
 * application context and a client from c_2.a, asks it for eligibility, and turns the resulting
 * map into a JavaScript object. Each call creates a fresh client, manager and callback. The
 * callback holds only the promise and resolves it from onResult.
 */
package com.torroria.tmzApp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;
import java.util.Objects;

import k9.b_2;
import k9.c_2;

public class AgeRangeServicesModule extends ReactContextBaseJavaModule {

    // ========== Constants ==========

    private static final String TAG = "AgeRangeServices";

    // ========== Instance ==========

    private final ReactApplicationContext reactApplicationContext;

    // ========== Initialization ==========

    public AgeRangeServicesModule(ReactApplicationContext context) {
        super(context);
        reactApplicationContext = context;
    }

    @Override public String getName() {
        return TAG;
    }

    // ========== API ==========

    @ReactMethod public void requestAgeRange(Promise promise) {
        // The application context is used rather than an activity, so the request does not depend
        // on which activity is in front.
        Context context = reactApplicationContext.getApplicationContext();
        b_2 ageRangeClient = c_2.a(context);
        AgeRangeManager ageRangeManager = new AgeRangeManager(ageRangeClient, context);
        ageRangeManager.checkEligibility(new AgeRangeCallback(promise));
    }

    // ========== Helper Class ==========

    private static final class AgeRangeCallback
        implements AgeRangeManager.EligibilityCallback {

        /**
         * Equality, hashing and toString below are all derived from this one promise.
         */
        private final Promise promise;

        // ========== AgeRangeManager.EligibilityCallback ==========

        @Override public void onResult(@NonNull Map data) {

            WritableMap successData = Arguments.createMap();

            // getOrDefault gives true only when the key is absent; a key present with a null value
            // yields null, which the check below also treats as eligible.
            Object isEligibleForUse = data.getOrDefault("isEligibleForUse", true);

            successData.putBoolean("isEligibleForAdTargeting", (Boolean)
                data.get("isEligibleForAdTargeting"));

            // Treat null or true as eligible:
            successData.putBoolean("isEligibleForUse", isEligibleForUse == null
                || (Boolean) isEligibleForUse);

            // The status value is copied unchanged; if the key is missing, a null string is put.
            successData.putString("status", (String) data.get("status"));

            promise.resolve(successData);
        }

        // ========== Overrides: Object ==========

        @Override public final boolean equals(Object obj) {
            // Two callbacks compare equal only when they wrap equal promises; instanceof is false
            // for null, so equals(null) returns false.
            return isSamePromise(obj);
        }

        @Override public final int hashCode() {
            return Objects.hashCode(promise);
        }

        @Override public final String toString() {
            return ToStringHelper.format(valuesArray(), AgeRangeCallback.class, "a");
        }

        // ========== Helpers ==========

        @NonNull private Object[] valuesArray() {
            return new Object[] { promise };
        }

        // ========== Initialization ==========

        private AgeRangeCallback(@NonNull Promise promise) {
            this.promise = promise;
        }

        // ========== Methods ==========

        private boolean isSamePromise(Object obj) {
            return (obj instanceof AgeRangeCallback)
                && Objects.equals(promise, ((AgeRangeCallback) obj).promise);
        }
    }
}
