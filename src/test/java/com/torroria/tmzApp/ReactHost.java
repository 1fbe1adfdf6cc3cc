package com.torroria.tmzApp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part of React Native in tests: builds a package's modules with a bridge context, and
 * calls a module's React method by the names JavaScript uses, as the bridge does.
 */
final class ReactHost {

    final BridgeReactContext context = new BridgeReactContext(RuntimeEnvironment.getApplication());
    private final Map<String, NativeModule> modules = new HashMap<>();

    ReactHost(ReactPackage... packages) {
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                modules.put(module.getName(), module);
            }
        }
    }

    /**
     * Calls moduleName.methodName(args) and runs the main looper. A method that takes a promise
     * returns how it settled; any other returns its value.
     */
    Settled call(String moduleName, String methodName, Object... args) throws Exception {
        NativeModule module = modules.get(moduleName);
        if (module == null) {
            throw new AssertionError("no module " + moduleName + " in " + modules.keySet());
        }
        for (Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || !method.isAnnotationPresent(ReactMethod.class)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Settled settled = new Settled();
            List<Object> values = new ArrayList<>(Arrays.asList(args));
            if (types.length > 0 && types[types.length - 1] == Promise.class) {
                values.add(settled);
            }
            try {
                Object value = method.invoke(module, values.toArray());
                if (types.length == 0 || types[types.length - 1] != Promise.class) {
                    settled.resolve(value);
                }
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof Exception) {
                    throw (Exception) e.getCause();
                }
                throw (Error) e.getCause();
            }
            // A promise may settle from another thread: wait for it as JavaScript does, up to 5 s.
            for (int i = 0; i < 100 && settled.times == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (settled.times == 0) {
                    Thread.sleep(50);
                }
            }
            return settled;
        }
        throw new AssertionError("no React method " + moduleName + "." + methodName);
    }

    /** How a call's promise settled: each settling counted, with the last value or rejection. */
    static final class Settled implements Promise {
        int times;
        Object value;
        String code;
        String message;

        boolean rejected() {
            return code != null;
        }

        @Override public void resolve(Object value) {
            times++;
            this.value = value;
        }

        private void fail(String code, String message) {
            times++;
            this.code = code == null ? "E_UNSPECIFIED" : code;
            this.message = message;
        }

        @Override public void reject(String code, String message) { fail(code, message); }
        @Override public void reject(String code, Throwable error) { fail(code, error.getMessage()); }
        @Override public void reject(String code, String message, Throwable error) { fail(code, message); }
        @Override public void reject(Throwable error) { fail(null, error.getMessage()); }
        @Override public void reject(Throwable error, WritableMap userInfo) { fail(null, error.getMessage()); }
        @Override public void reject(String code, WritableMap userInfo) { fail(code, null); }
        @Override public void reject(String code, Throwable error, WritableMap userInfo) { fail(code, error.getMessage()); }
        @Override public void reject(String code, String message, WritableMap userInfo) { fail(code, message); }
        @Override public void reject(String code, String message, Throwable error, WritableMap userInfo) { fail(code, message); }
        @Override public void reject(String message) { fail(null, message); }
    }
}
