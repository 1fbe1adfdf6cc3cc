package expo.modules;

import android.app.Application;
import android.content.res.Configuration;

/**
 * Stand-in for Expo's ApplicationLifecycleDispatcher (expo-modules-core is served as source only,
 * on npm). No Expo module is installed here, so there is no listener to tell.
 */
public final class ApplicationLifecycleDispatcher {

    private ApplicationLifecycleDispatcher() {
    }

    public static void onApplicationCreate(Application application) {
    }

    public static void onConfigurationChanged(Application application, Configuration newConfig) {
    }
}
