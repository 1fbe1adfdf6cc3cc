package co.dorrilia.tmz;

import co.dorrilia.tmz.analytics.HockeyApp.NativeCrashManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: a device ships the app's libbreakpad_native.so, which NativeCrashManager loads
 * when its class starts; the JVM has none, so the class starts without it (its native methods do
 * nothing here).
 */
@Implements(NativeCrashManager.class)
public class ShadowNativeCrashManager {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
