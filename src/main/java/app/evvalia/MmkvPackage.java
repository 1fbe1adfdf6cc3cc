/*
 * Registers MmkvModule, built with the given context, as the package's only native module, and
 * supplies no view managers.
 */
package app.evvalia;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.reactnativemmkv.MmkvModule;

import java.util.Collections;
import java.util.List;

public class MmkvPackage implements ReactPackage {

    @Override
    public List createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new MmkvModule(reactContext));
    }

    @Override
    public List createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
