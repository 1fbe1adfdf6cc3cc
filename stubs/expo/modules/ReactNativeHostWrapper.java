package expo.modules;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptExecutorFactory;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Stand-in for Expo's ReactNativeHostWrapper (expo-modules-core is served as source only, on npm):
 * a host that answers every question with the app's own host.
 */
public class ReactNativeHostWrapper extends ReactNativeHost {

    private final ReactNativeHost host;

    public ReactNativeHostWrapper(Application application, ReactNativeHost host) {
        super(application);
        this.host = host;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return host.getUseDeveloperSupport();
    }

    @Override
    protected List<ReactPackage> getPackages() {
        return ask("getPackages");
    }

    @Override
    protected String getJSMainModuleName() {
        return ask("getJSMainModuleName");
    }

    @Override
    protected JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
        return ask("getJavaScriptExecutorFactory");
    }

    /** The app's host keeps these protected: ask it by reflection, as Expo does. */
    @SuppressWarnings("unchecked")
    private <T> T ask(String name) {
        try {
            Method method = findMethod(host.getClass(), name);
            method.setAccessible(true);
            return (T) method.invoke(host);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The React Native host cannot answer " + name, e);
        }
    }

    private static Method findMethod(Class<?> type, String name) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }
}
