/*
 * Declares a binder-backed flag lookup contract. Each typed getter takes a key, a fallback default
 * and an int source selector. init receives an object wrapped for cross-process passing.
 */
package flags;

import android.os.IInterface;

public interface FlagProvider extends IInterface {
    boolean getBooleanFlagValue(String key, boolean defaultValue, int source);

    int getIntFlagValue(String key, int defaultValue, int source);

    long getLongFlagValue(String key, long defaultValue, int source);

    String getStringFlagValue(String key, String defaultValue, int source);

    void init(com.google.android.gms.dynamic.IObjectWrapper wrapper);
}
