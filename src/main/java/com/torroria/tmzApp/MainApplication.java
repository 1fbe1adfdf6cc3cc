/*
 * Application entry point that owns the React Native host and initializes native services at
 * startup. The host combines autolinked packages with the app's own packages. It runs JavaScript
 * on Hermes, with the old architecture and without developer support. onCreate loads native
 * libraries, configures Braze, runs the p2.y_2 setup, then hands lifecycle events to Expo modules
 * and the orientation library. Caught failures from SoLoader or Braze are reported through
 * ErrorUtils and do not stop the remaining steps.
 */
package com.torroria.tmzApp;

import android.app.Application;
import android.content.res.Configuration;

import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.configuration.BrazeConfig;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.soloader.SoLoader;

import expo.modules.ApplicationLifecycleDispatcher;
import expo.modules.ReactNativeHostWrapper;

import java.io.IOException;
import java.util.List;

import org.wonday.orientation.OrientationActivityLifecycle;

import p2.t_2;

public class MainApplication extends Application implements ReactApplication{

    /**
     * Built once per application instance and returned unchanged by getReactNativeHost. Expo's
     * wrapper surrounds the default host so that Expo modules can take part in host setup.
     */
    private final ReactNativeHost reactNativeHost =
        new ReactNativeHostWrapper(
            this,
            new DefaultReactNativeHost(this) {
            @Override
            protected List<ReactPackage> getPackages() {
                // The autolinked list must accept add calls, because the app's own packages are
                // appended to it in place.
                @SuppressWarnings("UnnecessaryLocalVariable")
                List<ReactPackage> packages = new PackageList(this).getPackages();
                // The hand-written packages are appended after the autolinked ones. Each one adds
                // one native module; JWPlayerReactPackage also adds the player view.
                packages.add(new AgeRangeReactPackage());
                packages.add(new AmazonPublisherReactPackage());
                packages.add(new ComscoreReactPackage());
                packages.add(new DisqusReactPackage());
                packages.add(new DeviceManagerReactPackage());
                packages.add(new ServicesPackage());
                packages.add(new JWPlayerReactPackage());
                return packages;
            }

            @Override
            protected String getJSMainModuleName() {
                // Name of the JavaScript entry module the bundle is built from.
                return "index";
            }

            @Override
            public boolean getUseDeveloperSupport() {
                // With developer support off, the developer menu is unavailable and the app runs
                // from its packaged JavaScript bundle.
                return false;
            }

            @Override
            protected Boolean isHermesEnabled() {
                // Hermes is used as the JavaScript engine.
                return true;
            }

            @Override
            protected boolean isNewArchEnabled() {
                // The old bridge architecture stays active, which the module-based packages above
                // register against.
                return false;
            }
        });

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Expo modules are told about the change only after the superclass has handled it.
        ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // SoLoader must be set up before React Native loads its native libraries. An
            // IOException is reported, and startup still continues.
            SoLoader.init(this, OpenSourceMergedSoMapping.INSTANCE);
        } catch (IOException e) {
            // The stack trace is forwarded to b6.c_2.b with a "SoLoader Error: " prefix.
            ErrorUtils.reportError(e, (String className, String stackTrace) -> b6.c_2.b("SoLoader Error: " + stackTrace));
        }

        // Braze config
        initBraze();
        // Registered after initBraze so that Braze can follow activity starts and stops for its
        // session tracking.
        registerActivityLifecycleCallbacks(new BrazeActivityLifecycleCallbackListener());

        String clientKey = "YOUR_ENVIRONMENT_FILE_ID";
        t_2 config = t_2.a(clientKey);
        config.g(false);

        // The result callback given to y_2.k has an empty body, so its outcome has no effect here.
        p2.y_2.k(
            this,
            config,
            result -> {}
        );

        // Called after the SDK setup above, so Expo modules see the application as already
        // configured.
        ApplicationLifecycleDispatcher.onApplicationCreate(this);

        // The shared singleton is registered so the orientation library can track the current
        // activity.
        registerActivityLifecycleCallbacks(OrientationActivityLifecycle.getInstance());
    }

    /**
     * These Braze durations are in seconds: an 11-second session timeout, at least 5 seconds
     * between trigger actions, and data flushes every 120 seconds on a poor network or every 60 on
     * a good one. Any exception is reported and the app continues without Braze.
     */
    private void initBraze() {
        try {
            Braze.configure(this, new BrazeConfig.Builder()
                // Register for Firebase Cloud Messaging during Braze SDK initialization.
                .setIsFirebaseCloudMessagingRegistrationEnabled(true)
                .setApiKey("YOUR_BRAZE_API_KEY")
                // Endpoint associated with the workspace's cluster.
                .setCustomEndpoint("sdk.iad-07.braze.com")
                // Firebase sender ID used for Braze push notifications.
                .setFirebaseCloudMessagingSenderIdKey("YOUR_FCM_SENDER_ID")
                .setSessionTimeout(11)
                .setTriggerActionMinimumTimeIntervalSeconds(5)
                .setBadNetworkDataFlushInterval(120)
                .setGoodNetworkDataFlushInterval(60)
                .build());
        } catch (Exception e) {
            ErrorUtils.reportError(e, (String className, String stackTrace) -> b6.c_2.b("Braze Error: " + stackTrace));
        }
    }
}
