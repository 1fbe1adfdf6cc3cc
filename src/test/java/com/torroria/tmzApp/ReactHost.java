package com.torroria.tmzApp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.MessageQueueThreadImpl;
import com.facebook.react.bridge.queue.MessageQueueThreadSpec;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.internal.ChoreographerProvider;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.modules.core.ReactChoreographer;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.ViewManagerRegistry;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part of React Native in tests: builds a package's modules and view managers with a
 * bridge context, calls a module's React method by the names JavaScript uses, creates a view of a
 * view manager as the UI manager does, and keeps the events that views and modules send to JavaScript.
 */
final class ReactHost {

    final BridgeReactContext context = new BridgeReactContext(RuntimeEnvironment.getApplication());
    private final Map<String, NativeModule> modules = new HashMap<>();
    private final HostUIManager uiManager;
    /** What JavaScript received through its event emitters: view id, event name, event. */
    final List<Object[]> events = new ArrayList<>();

    private static final ChoreographerProvider.Choreographer NO_FRAMES = new ChoreographerProvider.Choreographer() {
        @Override public void postFrameCallback(Choreographer.FrameCallback callback) { }
        @Override public void removeFrameCallback(Choreographer.FrameCallback callback) { }
    };

    ReactHost(ReactPackage... packages) {
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                modules.put(module.getName(), module);
            }
            viewManagers.addAll(reactPackage.createViewManagers(context));
        }
        // The host's queues (here all on the main thread), frame clock and feature flags (React
        // Native's Java defaults for tests: its C++ ones cannot load here), which the UI manager uses.
        // The UI manager's and its event dispatcher's frame work (layout, event batches) does not run
        // here: each would ask for every next frame, for ever.
        ReactNativeFeatureFlagsForTests.INSTANCE.setUp();
        MessageQueueThread main = MessageQueueThreadImpl.create(MessageQueueThreadSpec.mainThreadSpec(), e -> {
            throw new RuntimeException(e);
        });
        context.initializeMessageQueueThreads(new ReactQueueConfiguration() {
            @Override public MessageQueueThread getUIQueueThread() { return main; }
            @Override public MessageQueueThread getNativeModulesQueueThread() { return main; }
            @Override public MessageQueueThread getJSQueueThread() { return main; }
            @Override public void destroy() { }
        });
        ReactChoreographer.initialize(() -> NO_FRAMES);
        uiManager = new HostUIManager(context, viewManagers);
        modules.put(uiManager.getName(), uiManager);
        ((ShadowBridgeReactContext) Shadow.extract(context)).host = this;
    }

    /** The module of the given type, as the React instance answers the context. */
    <T extends NativeModule> T nativeModule(Class<T> type) {
        for (NativeModule module : modules.values()) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        throw new AssertionError("no module " + type.getName() + " in " + modules.keySet());
    }

    /**
     * JavaScript's side of RCTEventEmitter and RCTDeviceEventEmitter, which keep each event they
     * receive in events (a device event with no view id).
     */
    <T extends JavaScriptModule> T javaScriptModule(Class<T> type) {
        if (type == RCTDeviceEventEmitter.class) {
            return type.cast((RCTDeviceEventEmitter) (eventName, data) -> events.add(new Object[] {null, eventName, data}));
        }
        if (type != RCTEventEmitter.class) {
            throw new AssertionError("no JavaScript module " + type.getName());
        }
        return type.cast(new RCTEventEmitter() {
            @Override public void receiveEvent(int targetTag, String eventName, WritableMap event) {
                events.add(new Object[] {targetTag, eventName, event});
            }

            @Override public void receiveTouches(String eventName, WritableArray touches, WritableArray changedIndices) { }
        });
    }

    /**
     * Creates the view of the view manager named className with its props, as the UI manager does
     * for JavaScript, and puts it in the current activity's content, where the root view would be.
     */
    View createView(int tag, String className, ReadableMap props) {
        ThemedReactContext themedContext = new ThemedReactContext(context, context.getCurrentActivity());
        uiManager.views.createView(themedContext, tag, className, new ReactStylesDiffMap(props));
        View view = uiManager.resolveView(tag);
        ((ViewGroup) context.getCurrentActivity().findViewById(android.R.id.content)).addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * The host's UI manager. Layout (Yoga, a native library) cannot run on the JVM, so it keeps
     * the native view hierarchy alone, and runs each UI block on the main thread over it.
     */
    private static final class HostUIManager extends UIManagerModule {
        final NativeViewHierarchyManager views;

        HostUIManager(BridgeReactContext context, List<ViewManager> viewManagers) {
            super(context, viewManagers, -1);
            views = new NativeViewHierarchyManager(new ViewManagerRegistry(viewManagers));
        }

        @Override public void addUIBlock(UIBlock block) {
            UiThreadUtil.runOnUiThread(() -> block.execute(views));
        }

        @Override public View resolveView(int tag) {
            return views.resolveView(tag);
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
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 100 && !settled.done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (!settled.done) {
                    Thread.sleep(50);
                }
            }
            return settled;
        }
        throw new AssertionError("no React method " + moduleName + "." + methodName);
    }

    /** How a call's promise settled: the first settling counts, as the host's promise ignores later ones. */
    static final class Settled implements Promise {
        boolean done;
        Object value;
        String code;
        String message;

        boolean rejected() {
            return code != null;
        }

        @Override public void resolve(Object value) {
            if (!done) {
                done = true;
                this.value = value;
            }
        }

        private void fail(String code, String message) {
            if (!done) {
                done = true;
                this.code = code == null ? "E_UNSPECIFIED" : code;
                this.message = message;
            }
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
